/*
 * Generates a getter for the private displayContext field of the item stack render state, read by
 * casting the state to this interface.
 */
package com.alnotor.shulkerboxlabels.mixin.client.accessors;

import net.minecraft.client.renderer.item.ItemStackRenderState;
import net.minecraft.world.item.ItemDisplayContext;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(ItemStackRenderState.class)
public interface ItemStackRenderStateAccessor {
    @Accessor("displayContext")
    ItemDisplayContext shulker_box_labels$getDisplayContext();
}
