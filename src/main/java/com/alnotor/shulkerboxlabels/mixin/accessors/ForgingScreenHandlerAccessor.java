/*
 * Mixin accessor interface that reads the input, output and player fields of class_4861, with
 * Mixin taking each field name from its getter's name, so renaming a getter changes the field it
 * reads.
 */
package com.alnotor.shulkerboxlabels.mixin.accessors;

import net.minecraft.class_1263;
import net.minecraft.class_1657;
import net.minecraft.class_1731;
import net.minecraft.class_4861;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_4861.class)
public interface ForgingScreenHandlerAccessor {
    @Accessor
    class_1263 getInput();

    @Accessor
    class_1731 getOutput();

    @Accessor
    class_1657 getPlayer();
}
