package com.alnotor.shulkerboxlabels.common.render;

import com.alnotor.shulkerboxlabels.common.CommonClient;
import com.alnotor.shulkerboxlabels.common.cache.ShulkerBoxBlockEntityEntry;
import com.alnotor.shulkerboxlabels.common.utils.DataComponentUtils;

import java.util.EnumSet;

import net.minecraft.client.Minecraft;
import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.ShulkerBoxBlock;
import net.minecraft.world.level.block.entity.ShulkerBoxBlockEntity;

import org.jetbrains.annotations.Nullable;

/**
 * Keeps the cache entry of each placed shulker box that is drawn: its label, its facing and the
 * direction its label faces.
 */
public class LabelRenderer {

    /**
     * Returns the box's entry, made and cached on first sight, or null when there is no block
     * entity or no label. An up or down facing box whose label facing is not known yet (neither
     * stored by the server nor recorded when this client placed it) keeps a null labelFacing.
     */
    @Nullable
    public static ShulkerBoxBlockEntityEntry updateBlockEntityCache(@Nullable ShulkerBoxBlockEntity be) {
        if (be == null) {
            return null;
        }
        ShulkerBoxBlockEntityEntry entry = CommonClient.cache.getShulkerBoxBlockEntityEntry(be);
        if (entry == null) {
            ItemStack label = DataComponentUtils.getLabel(be, Minecraft.getInstance().level);
            if (label == null) {
                return null;
            }
            entry = new ShulkerBoxBlockEntityEntry(label, be.getBlockState().getValue(ShulkerBoxBlock.FACING));
            CommonClient.cache.putShulkerBoxBlockEntityEntry(be, entry);
        }

        if (EnumSet.of(Direction.UP, Direction.DOWN).contains(entry.blockFacing) && (entry.labelFacing == null || entry.isLabelFacingOptimistic)) {
            Direction storedFacing = DataComponentUtils.getFacing(be);
            if (storedFacing != null) {
                // The server's stored facing replaces the one this client guessed when placing.
                entry.labelFacing = storedFacing;
                entry.isLabelFacingOptimistic = false;
                CommonClient.cache.removeOptimisticFacing(be.getBlockPos());
            } else if (entry.labelFacing == null) {
                entry.labelFacing = CommonClient.cache.getOptimisticFacing(be.getBlockPos());
                entry.isLabelFacingOptimistic = entry.labelFacing != null;
            }
        }
        return entry;
    }
}
