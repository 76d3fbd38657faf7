package com.alnotor.shulkerboxlabels.common.ducks;

import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

/**
 * Added to ShulkerBoxRenderer: what the item path hands it before a box item is submitted.
 */
public interface IShulkerBoxRenderer {
    void shulker_box_labels$setItemDisplayContext(ItemDisplayContext itemDisplayContext);

    void shulker_box_labels$setItemStack(ItemStack itemStack);

    void shulker_box_labels$setParent(ItemStack parent);

    ItemStack shulker_box_labels$getParent();
}
