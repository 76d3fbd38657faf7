/*
 * Hooks the start of block item placement on the client. When a labelled shulker box is placed on
 * a top or bottom face, the placer's horizontal facing is put in the client cache, keyed by the
 * clicked position, where LabelRenderer later looks it up by block position.
 */
package com.alnotor.shulkerboxlabels.mixin.client;

import com.alnotor.shulkerboxlabels.common.CommonClient;
import com.alnotor.shulkerboxlabels.common.utils.DataComponentUtils;
import com.alnotor.shulkerboxlabels.mixin.client.invokers.UseOnContextInvoker;

import java.util.EnumSet;

import net.minecraft.core.Direction;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.ShulkerBoxBlock;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(BlockItem.class)
public abstract class BlockItemMixin {
    /**
     * Shadows BlockItem.getBlock so the hook can tell whether this item places a shulker box.
     */
    @Shadow public abstract Block getBlock();

    /**
     * When this client places a labelled box facing up or down, the placer's facing is kept for
     * its position until the server's stored facing reaches the block entity.
     */
    @Inject(method = "place", at = @At("HEAD"))
    private void beforePlace(BlockPlaceContext context, CallbackInfoReturnable<?> cir) {
        // The hook runs at HEAD, so canPlace is checked here. Without it, an entry would be stored
        // for a placement that cannot happen.
        if (!context.getLevel().isClientSide() || context.getPlayer() == null || !(getBlock() instanceof ShulkerBoxBlock) || !context.canPlace()) {
            return;
        }
        // The clicked face comes from the block hit result, read through an invoker.
        Direction face = ((UseOnContextInvoker) context).shulker_box_labels$getBlockHitResult().getDirection();
        // Side faces are skipped, and so are boxes for which getLabel returns null.
        if (!EnumSet.of(Direction.UP, Direction.DOWN).contains(face) || DataComponentUtils.getLabel(context.getItemInHand(), context.getLevel()) == null) {
            return;
        }
        // The player's direction is horizontal, so a player looking east stores EAST for this
        // position.
        CommonClient.cache.putOptimisticFacing(context.getClickedPos(), context.getPlayer().getDirection());
    }
}
