/*
 * When a directional place context is built for a labelled shulker box stack that can be placed
 * facing up or down, stores a horizontal facing taken from the dispenser's facing on the item
 * stack itself through setFacing.
 */
package com.alnotor.shulkerboxlabels.mixin.server;

import com.alnotor.shulkerboxlabels.common.utils.DataComponentUtils;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.DirectionalPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.ShulkerBoxBlock;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(DirectionalPlaceContext.class)
public abstract class DirectionalPlaceContextMixin {
    @Shadow public abstract boolean canPlace();

    @Inject(method = "<init>", at = @At("TAIL"))
    private void afterConstructor(Level level, BlockPos blockPos, Direction dispenserFacing, ItemStack itemStack, Direction blockFacing, CallbackInfo ci) {
        // Nothing is stored if the target position cannot take the block.
        if (!canPlace()) {
            return;
        }
        if (itemStack == null || itemStack.isEmpty() || !(itemStack.getItem() instanceof BlockItem blockItem) || !(blockItem.getBlock() instanceof ShulkerBoxBlock)) {
            return;
        }
        if (DataComponentUtils.getLabel(itemStack, level) == null) {
            return;
        }

        if (!EnumSet.of(Direction.UP, Direction.DOWN).contains(blockFacing)) {
            return;
        }

        // A vertical dispenser has no horizontal direction, so NORTH is used. For example, a
        // dispenser facing EAST gives EAST, and one facing DOWN gives NORTH.
        Direction facing;
        if (EnumSet.of(Direction.UP, Direction.DOWN).contains(dispenserFacing)) {
            facing = Direction.NORTH;
        } else {
            facing = dispenserFacing;
        }

        // The value is written to the stack that the placement will use.
        DataComponentUtils.setFacing(itemStack, facing);
    }
}
