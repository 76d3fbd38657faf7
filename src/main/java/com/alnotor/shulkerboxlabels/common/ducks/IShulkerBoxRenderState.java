package com.alnotor.shulkerboxlabels.common.ducks;

import net.minecraft.world.level.block.entity.ShulkerBoxBlockEntity;

/**
 * Added to ShulkerBoxRenderState: the block entity the state was extracted from.
 */
public interface IShulkerBoxRenderState {
    ShulkerBoxBlockEntity shulker_box_labels$getBlockEntity();

    void shulker_box_labels$setBlockEntity(ShulkerBoxBlockEntity be);
}
