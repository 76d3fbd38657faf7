/*
 * Gives class_10511 a slot for a label stack through IShulkerBoxModelRenderer. At the start of its
 * render, it passes the display context and that stack to its class_834 through
 * IShulkerBoxBlockEntityRenderer. This is how item renders reach the second injection of
 * ShulkerBoxBlockEntityRendererMixin with their own context and label. ItemRenderStateMixin fills
 * the slot before rendering, and ItemGuiElementRenderStateMixin reads it.
 */
package com.alnotor.shulkerboxlabels.mixin.client;

import com.alnotor.shulkerboxlabels.ducks.IShulkerBoxBlockEntityRenderer;
import com.alnotor.shulkerboxlabels.ducks.IShulkerBoxModelRenderer;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10511;
import net.minecraft.class_1799;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_4730;
import net.minecraft.class_811;
import net.minecraft.class_834;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(value = class_10511.class)
public class ShulkerBoxModelRendererMixin implements IShulkerBoxModelRenderer {
    /**
     * The cast to IShulkerBoxBlockEntityRenderer on this field works because
     * ShulkerBoxBlockEntityRendererMixin adds that interface to class_834.
     */
    @Shadow @Final private class_834 field_55444;

    @Shadow @Final private float field_55445;
    /**
     * Null until a setter call, and it keeps its last value between renders.
     */
    @Unique private class_1799 labelItemStack;

    @Shadow @Final private class_4730 field_55447;

    /**
     * Both setters run on the class_834 before it draws, replacing whatever the previous render
     * left there.
     */
    @Inject(method = "render(Lnet/minecraft/item/ItemDisplayContext;Lnet/minecraft/client/util/math/MatrixStack;Lnet/minecraft/client/render/VertexConsumerProvider;IIZ)V", at = @At("HEAD"))
    public void onRender(class_811 displayContext, class_4587 matrices, class_4597 vertexConsumers, int light, int overlay, boolean glint, CallbackInfo ci) {

        ((IShulkerBoxBlockEntityRenderer) field_55444).shulker_box_labels$setItemDisplayContext(displayContext);
        ((IShulkerBoxBlockEntityRenderer) field_55444).shulker_box_labels$setItemStack(labelItemStack);

    }

    @Override
    public void shulker_box_labels$setItemStack(class_1799 itemStack) {
        labelItemStack = itemStack;
    }

    @Override
    public class_1799 shulker_box_labels$getItemStack() {
        return labelItemStack;
    }
}
