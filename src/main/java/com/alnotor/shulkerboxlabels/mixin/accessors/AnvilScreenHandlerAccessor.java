/*
 * Mixin accessor interface that reads the levelCost and newItemName fields of class_1706, with
 * Mixin taking each field name from its getter's name.
 */
package com.alnotor.shulkerboxlabels.mixin.accessors;

import net.minecraft.class_1706;
import net.minecraft.class_3915;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_1706.class)
public interface AnvilScreenHandlerAccessor {
    @Accessor
    class_3915 getLevelCost();

    @Accessor
    String getNewItemName();
}
