/*
 * After an entity places any block on the server, a shulker box that faces up or down and was
 * placed from a stack with a label gets the placer's direction stored on its block entity through
 * setFacing. Every check returns early, so other blocks and unlabelled boxes are untouched.
 */
package com.alnotor.shulkerboxlabels.mixin.server;

import com.alnotor.shulkerboxlabels.common.utils.DataComponentUtils;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.ShulkerBoxBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.ShulkerBoxBlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Block.class)
public class BlockMixin {

    @Inject(method = "setPlacedBy", at = @At("TAIL"))
    private void afterSetPlacedBy(Level level, BlockPos pos, BlockState state, LivingEntity placer, ItemStack itemStack, CallbackInfo ci) {
        if (level.isClientSide()) {
            return;
        }

        // Without a placer there is no direction to store.
        if (placer == null){
            return;
        }
        BlockEntity blockEntity = level.getBlockEntity(pos);
        if (blockEntity == null) {
            return;
        }
        if (!(blockEntity instanceof ShulkerBoxBlockEntity)) {
            return;
        }

        ItemStack label = DataComponentUtils.getLabel(itemStack, level);
        // Only a null label is rejected here; an empty stack from getLabel passes.
        if (label == null) {
            return;
        }

        Direction facing = state.getValue(ShulkerBoxBlock.FACING);
        // Boxes opening sideways are skipped. For example, a box placed on a floor faces UP, and
        // with the player looking north it stores NORTH.
        if (!EnumSet.of(Direction.UP, Direction.DOWN).contains(facing)) {
            return;
        }
        DataComponentUtils.setFacing(blockEntity, placer.getDirection());
    }
}
