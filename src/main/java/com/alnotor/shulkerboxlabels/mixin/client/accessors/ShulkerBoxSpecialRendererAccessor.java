/*
 * Generates a getter for the private shulker box block renderer inside the shulker box special
 * item renderer, reached by casting that renderer to this interface.
 */
package com.alnotor.shulkerboxlabels.mixin.client.accessors;

import net.minecraft.client.renderer.blockentity.ShulkerBoxRenderer;
import net.minecraft.client.renderer.special.ShulkerBoxSpecialRenderer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(ShulkerBoxSpecialRenderer.class)
public interface ShulkerBoxSpecialRendererAccessor {
    @Accessor("shulkerBoxRenderer")
    ShulkerBoxRenderer shulker_box_labels$getShulkerBoxRenderer();
}
