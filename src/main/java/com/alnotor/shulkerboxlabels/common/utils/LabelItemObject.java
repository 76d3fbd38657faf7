/*
 * Wraps an item stack so it can act as a hash key, with equality by item content instead of by
 * identity.
 */
package com.alnotor.shulkerboxlabels.common.utils;

import net.minecraft.world.item.ItemStack;

public class LabelItemObject {
    public final ItemStack label;
    public LabelItemObject(ItemStack label) {
        this.label = label;
    }

    public ItemStack label() {
        return label;
    }

    @Override
    public int hashCode() {
        if (this.label == null) {
            return 0;
        }
        // Equal stacks have the same item and components, so they always get the same hash.
        return 31 * label.getItem().hashCode() + (label.getComponents().hashCode());
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof LabelItemObject other)) return false;

        if (this.label != null && other.label != null) {
            return ItemStack.matches(this.label, other.label);
        } else {
            // When either label is null, the objects are equal only if both are null.
            return this.label == other.label;
        }
    }
}
