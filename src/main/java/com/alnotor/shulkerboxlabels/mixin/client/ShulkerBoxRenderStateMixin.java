/*
 * Gives each shulker box render state a slot for the block entity it was extracted from, so the
 * renderer's state-level submit hook can recover that entity. The renderer sets the slot during
 * extraction and sets it back to null when submit reads it.
 */
package com.alnotor.shulkerboxlabels.mixin.client;

import com.alnotor.shulkerboxlabels.common.ducks.IShulkerBoxRenderState;

import net.minecraft.client.renderer.blockentity.state.ShulkerBoxRenderState;
import net.minecraft.world.level.block.entity.ShulkerBoxBlockEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

@Mixin(ShulkerBoxRenderState.class)
public class ShulkerBoxRenderStateMixin implements IShulkerBoxRenderState {
    @Unique
    private ShulkerBoxBlockEntity blockEntity;

    @Override
    public ShulkerBoxBlockEntity shulker_box_labels$getBlockEntity() {
        return blockEntity;
    }
    @Override
    public void shulker_box_labels$setBlockEntity(ShulkerBoxBlockEntity be) {
        blockEntity = be;
    }
}
