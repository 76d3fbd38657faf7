package com.alnotor.shulkerboxlabels.mixin.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.alnotor.shulkerboxlabels.common.ducks.IItemStackRenderState;
import com.alnotor.shulkerboxlabels.common.ducks.IShulkerBoxRenderer;
import com.alnotor.shulkerboxlabels.mixin.client.accessors.ItemStackRenderStateAccessor;
import com.alnotor.shulkerboxlabels.mixin.client.accessors.ShulkerBoxSpecialRendererAccessor;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.item.ItemStackRenderState;
import net.minecraft.client.renderer.special.ShulkerBoxSpecialRenderer;
import net.minecraft.client.renderer.special.SpecialModelRenderer;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Before a shulker box layer is submitted, hands its box renderer the label, the parent item and
 * the display context of the render state, which ShulkerBoxRendererMixin draws from. The renderer
 * is shared by every item of that box, so this must happen at submit, not at resolve.
 */
@Mixin(ItemStackRenderState.LayerRenderState.class)
abstract class ItemStackLayerRenderStateMixin {

    @Shadow
    @Final
    ItemStackRenderState this$0;

    @Shadow
    private SpecialModelRenderer<?> specialRenderer;

    @Inject(method = "submit", at = @At("HEAD"))
    private void beforeSubmit(PoseStack poseStack, SubmitNodeCollector collector, int light, int overlay, int outlineColor, CallbackInfo ci) {
        if (!(this.specialRenderer instanceof ShulkerBoxSpecialRenderer shulkerBoxSpecialRenderer)) {
            return;
        }
        IShulkerBoxRenderer renderer = (IShulkerBoxRenderer) ((ShulkerBoxSpecialRendererAccessor) shulkerBoxSpecialRenderer).shulker_box_labels$getShulkerBoxRenderer();
        renderer.shulker_box_labels$setItemDisplayContext(((ItemStackRenderStateAccessor) this$0).shulker_box_labels$getDisplayContext());
        renderer.shulker_box_labels$setItemStack(((IItemStackRenderState) this$0).shulker_box_labels$getLabel());
        renderer.shulker_box_labels$setParent(((IItemStackRenderState) this$0).shulker_box_labels$getParent());
    }
}
