/*
 * Adds label and parent item-stack slots to every item render state, and adjusts its block-light
 * answer. The two stacks are stored as given and returned through the duck-interface getters and
 * setters. The block-light result is passed through RenderUtils together with the model identity
 * only when the instance is a tracking render state; any other render state keeps the vanilla
 * answer.
 */
package com.alnotor.shulkerboxlabels.mixin.client;

import com.llamalad7.mixinextras.injector.ModifyReturnValue;
import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.alnotor.shulkerboxlabels.common.ducks.IItemStackRenderState;
import com.alnotor.shulkerboxlabels.common.render.utils.RenderUtils;

import net.minecraft.client.renderer.item.ItemStackRenderState;
import net.minecraft.client.renderer.item.TrackingItemStackRenderState;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;

@Mixin(ItemStackRenderState.class)
abstract class ItemStackRenderStateMixin implements IItemStackRenderState {

    @Unique
    private ItemStack parent;

    @Unique
    private ItemStack label;

    @ModifyReturnValue(
            method = "usesBlockLight",
            at = @At("RETURN")
    )
    private boolean modifiedUsesBlockLight(boolean original) {
        // The cast to Object is needed because the compiler sees the mixin class, which has no
        // relation to TrackingItemStackRenderState; at runtime `this` is the target instance.
        if ((Object) this instanceof TrackingItemStackRenderState trackingItemStackRenderState) {
            return RenderUtils.usesBlockLight(original, trackingItemStackRenderState.getModelIdentity());
        }
        return original;
    }

    /**
     * Wraps the same method with a pass-through that returns original.call() unchanged, so on its
     * own it does not alter the result.
     */
    @WrapMethod(method = "usesBlockLight")
    protected boolean wrappedUsesBlockLight(Operation<Boolean> original) {
        return original.call();
    }

    @Override
    public ItemStack shulker_box_labels$getLabel() {
        return this.label;
    }

    @Override
    public void shulker_box_labels$setLabel(ItemStack label) {
        this.label = label;

    }

    @Override
    public void shulker_box_labels$setParent(ItemStack parent) {
        this.parent = parent;
    }

    @Override
    public ItemStack shulker_box_labels$getParent() {
        return this.parent;
    }
}
