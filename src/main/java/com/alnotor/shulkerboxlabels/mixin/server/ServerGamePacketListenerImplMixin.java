/*
 * After the server adds block data to an item stack, strips the stored facing from shulker box
 * stacks, so the facing set on a placed box does not travel with the copy.
 */
package com.alnotor.shulkerboxlabels.mixin.server;

import com.alnotor.shulkerboxlabels.common.utils.DataComponentUtils;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.ShulkerBoxBlock;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ServerGamePacketListenerImpl.class)
public class ServerGamePacketListenerImplMixin {

    @Inject(method = "addBlockDataToItem", at = @At("TAIL"))
    private static void afterAddBlockDataToItem(BlockState blockState, ServerLevel serverLevel, BlockPos blockPos, ItemStack itemStack, CallbackInfo ci) {
        // Every shulker box stack loses the facing, whatever block state was read; other items are
        // left as they are.
        if (itemStack.getItem() instanceof BlockItem blockItem && blockItem.getBlock() instanceof ShulkerBoxBlock) {
            DataComponentUtils.removeFacing(itemStack);
        }
    }
}
