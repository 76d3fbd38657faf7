/*
 * When a shulker box is broken, copies the label stored on its block entity onto each shulker box
 * stack in the drop list. The list and its stacks are changed in place and the same list is
 * returned, so other drops pass through untouched.
 */
package com.alnotor.shulkerboxlabels.mixin.server;

import com.llamalad7.mixinextras.injector.ModifyReturnValue;
import com.alnotor.shulkerboxlabels.common.utils.DataComponentUtils;

import java.util.List;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.ShulkerBoxBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.ShulkerBoxBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

@Mixin(ShulkerBoxBlock.class)
public class ShulkerBoxBlockMixin {

    @ModifyReturnValue(method="getDrops", at = @At("RETURN"))
    private List<ItemStack> onGetDrops(List<ItemStack> original, BlockState blockState, LootParams.Builder builder) {
        // The loot parameters may lack a block entity; in that case the drops are left as vanilla
        // built them.
        BlockEntity brokenBlockEntity = builder.getOptionalParameter(LootContextParams.BLOCK_ENTITY);
        if (brokenBlockEntity == null) {
            return original;
        }
        if (!(brokenBlockEntity instanceof ShulkerBoxBlockEntity)) {
            return original;
        }
        ItemStack label = DataComponentUtils.getLabel(brokenBlockEntity, builder.getLevel());
        // A null label leaves the drops alone; an empty one is still copied.
        if (label == null) {
            return original;
        }
        for (ItemStack itemStack : original) {
            if (itemStack.getItem() instanceof BlockItem blockItem && blockItem.getBlock() instanceof ShulkerBoxBlock) {
                DataComponentUtils.setLabel(itemStack, label, builder.getLevel().getServer());
            }
        }
        return original;
    }

}
