package com.alnotor.shulkerboxlabels.common.ducks;

import net.minecraft.world.item.ItemStack;

/**
 * Added to ItemStackRenderState: the label of a resolved shulker box item and the item itself.
 */
public interface IItemStackRenderState {
    ItemStack shulker_box_labels$getLabel();

    void shulker_box_labels$setLabel(ItemStack label);

    void shulker_box_labels$setParent(ItemStack parent);

    ItemStack shulker_box_labels$getParent();
}
