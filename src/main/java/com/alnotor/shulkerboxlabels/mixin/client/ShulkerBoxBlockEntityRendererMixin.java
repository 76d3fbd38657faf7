/*
 * Draws a label item on shulker boxes rendered by class_834, in two stages that share instance
 * fields. The first injection runs at the head of the block entity render. It resolves the label
 * stack, block facing and label facing, either through DataComponentUtils with the results stored
 * in RenderUtils.SHULKER_BOX_ENTITY_CACHE or from that cache, and records the current block
 * entity. The second injection runs at the head of the model render. It uses those fields, or the
 * context and stack set through the IShulkerBoxBlockEntityRenderer setters, to build a transform
 * and draw the label with a class_10444.
 */
package com.alnotor.shulkerboxlabels.mixin.client;

import com.alnotor.shulkerboxlabels.ShulkerBoxLabelsClient;
import com.alnotor.shulkerboxlabels.custom_transformations.CustomItemTransformationMap;
import com.alnotor.shulkerboxlabels.custom_transformations.CustomItemTransformations;
import com.alnotor.shulkerboxlabels.ducks.IShulkerBoxBlockEntityRenderer;
import com.alnotor.shulkerboxlabels.utils.DataComponentUtils;
import com.alnotor.shulkerboxlabels.utils.RenderUtils;
import com.alnotor.shulkerboxlabels.utils.ShulkerBoxBlockEntityCacheItem;

import java.util.EnumSet;
import java.util.WeakHashMap;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10444;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_2480;
import net.minecraft.class_2627;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_4730;
import net.minecraft.class_811;
import net.minecraft.class_834;

import org.joml.Matrix4f;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(value = class_834.class)
public class ShulkerBoxBlockEntityRendererMixin implements IShulkerBoxBlockEntityRenderer{

    /**
     * Null until the first injection or the setter assigns it; the second injection does nothing
     * while it is null.
     */
    @Unique private class_811 itemDisplayContext;
    @Unique private class_1799 label;
    /**
     * These defaults hold only until a first-stage pass or a cache hit overwrites them.
     */
    @Unique private class_2350 blockFacing = class_2350.field_11036;
    @Unique private class_2350 labelFacing = class_2350.field_11043;
    /**
     * Set by the first injection and cleared once the second one finishes drawing. With no
     * preceding block entity render, the second injection finds no cache entry.
     */
    @Unique private class_2627 currentShulkerBoxBlockEntity = null;

    @Inject(method = "render(Lnet/minecraft/block/entity/ShulkerBoxBlockEntity;FLnet/minecraft/client/util/math/MatrixStack;Lnet/minecraft/client/render/VertexConsumerProvider;IILnet/minecraft/util/math/Vec3d;)V", at = @At("HEAD"))
    public void onFirstRender(class_2627 shulkerBoxBlockEntity, float tickDelta, class_4587 matrixStack, class_4597 vertexConsumerProvider, int light, int overlay, class_243 vec3d, CallbackInfo ci) {

        //-1. If label rendering is disabled, don't do anything here
        if (!RenderUtils.isRenderingEnabled()) {return;}

        // The map holds its keys weakly, so an entry also disappears once its block entity is no
        // longer strongly referenced.
        WeakHashMap<class_2627, ShulkerBoxBlockEntityCacheItem> CACHE = RenderUtils.SHULKER_BOX_ENTITY_CACHE;

        //0. Check if data is in cache:
        if (!CACHE.containsKey(shulkerBoxBlockEntity)) {

            // This one flag chooses between the old and current DataComponentUtils readers for
            // both the facing and the label.
            boolean outdated = ShulkerBoxLabelsClient.isOldModIdServerSide();

            //1. Shulker box direction (Top, South, etc)
            blockFacing = shulkerBoxBlockEntity.method_11010().method_61767(class_2480.field_11496, class_2350.field_11036);

            // The early returns below skip the put, so a box that fails a check is looked up again
            // on every render.
            if (blockFacing == null) {return;}

            //2. Label facing
            labelFacing = outdated ? DataComponentUtils.getFacingOld(shulkerBoxBlockEntity) : DataComponentUtils.getFacing(shulkerBoxBlockEntity);

            //3. Only render if either side is visible (shulker box vertical), or label has facing (i.e. is not in the centre of the top/bottom face):
            if (labelFacing == null && EnumSet.of(class_2350.field_11036, class_2350.field_11033).contains(blockFacing)) {return;}

            //4. Get Label
            label = outdated ? DataComponentUtils.getLabelOld(shulkerBoxBlockEntity, class_310.method_1551().field_1687) : DataComponentUtils.getLabel(shulkerBoxBlockEntity, class_310.method_1551().field_1687);

            // Only boxes that produce a non-null label get cached.
            if (label == null) {return;}

            //Add results to cache:
            CACHE.put(shulkerBoxBlockEntity, new ShulkerBoxBlockEntityCacheItem(label, blockFacing, labelFacing));
        }
        else {

            //Get results from cache:
            ShulkerBoxBlockEntityCacheItem item = CACHE.get(shulkerBoxBlockEntity);

            // A cache hit restores all three values computed on the first pass.
            label = item.getItemStack();
            blockFacing = item.getBlockFacing();
            labelFacing = item.getLabelFacing();

            // Refreshing the entry's time keeps MinecraftClientMixin's 10 second pruning from
            // dropping boxes that are still being rendered.
            item.resetTime();
        }

        // Marks the next model render as a world render. Item rendering sets its own context
        // through the setter.
        itemDisplayContext = class_811.field_4319;
        currentShulkerBoxBlockEntity = shulkerBoxBlockEntity;
    }

    @Inject(method = "render(Lnet/minecraft/client/util/math/MatrixStack;Lnet/minecraft/client/render/VertexConsumerProvider;IILnet/minecraft/util/math/Direction;FLnet/minecraft/client/util/SpriteIdentifier;)V", at = @At("HEAD"))
    public void onSecondRender(class_4587 matrices, class_4597 vertexConsumers, int light, int overlay, class_2350 facing, float openness, class_4730 spriteIdentifier, CallbackInfo ci) {

        //-1. Checks to see if itemDisplayContext is null
        if (itemDisplayContext == null) {return;}

        boolean gui = itemDisplayContext.equals(class_811.field_4317);
        boolean renderFlat = ShulkerBoxLabelsClient.config.renderFlat.get();
        boolean iso = RenderUtils.renderIso(itemDisplayContext);

        // The flat translation is applied before the enabled check, so GUI shulker boxes are moved
        // even when labels are off.
        if (gui && renderFlat) {
            //Render previously transformed
            RenderUtils.translateShulkerBoxFlat(matrices);
        }

        //-1. If label rendering is disabled, don't do anything here
        if (!RenderUtils.isRenderingEnabled()) {return;}

        //1. If there is no label, do not render it
        if (label == null || label.method_7960() || label.method_31574(class_1802.field_8162)) {return;}

        //2. If the Shulker Box faces up or down, only render if the label has a facing:
        if (EnumSet.of(class_2350.field_11036, class_2350.field_11033).contains(blockFacing) && labelFacing == null) {return;}

        //3. Render label accordingly:

        ShulkerBoxBlockEntityCacheItem cacheItem = RenderUtils.SHULKER_BOX_ENTITY_CACHE.get(currentShulkerBoxBlockEntity);

        CustomItemTransformations customTransformations;
        boolean isBlock;
        float specificScale;

        // Values are recomputed when there is no cache entry, when nothing is cached yet, or when
        // the cached world rendering mode differs from the config. A mode change also clears the
        // cached label, which forces a new render state below.
        if (cacheItem == null || cacheItem.getCustomItemTransformation() == null ||  !(cacheItem.getWorldRenderingMode().equalsIgnoreCase(ShulkerBoxLabelsClient.config.labelRenderingModeWorld.get())) ) {

            customTransformations = CustomItemTransformationMap.getItemTransformation(label.method_7909());

            isBlock = RenderUtils.isBlock(label.method_7909(), customTransformations);
            specificScale = RenderUtils.getScale(itemDisplayContext, label.method_7909());

            // Without a cache entry, as in item rendering, these values are computed on every call
            // and never stored.
            if (cacheItem != null) {
                cacheItem.setCustomItemTransformation(customTransformations);
                cacheItem.setIsBlock(isBlock);
                cacheItem.setScale(specificScale);

                if (!(cacheItem.getWorldRenderingMode().equalsIgnoreCase(ShulkerBoxLabelsClient.config.labelRenderingModeWorld.get()))) {
                    cacheItem.setLabel(null);
                    cacheItem.setWorldRenderingMode(ShulkerBoxLabelsClient.config.labelRenderingModeWorld.get());
                }
            }
        }
        else {

            customTransformations = cacheItem.getCustomItemTransformation();
            isBlock = cacheItem.getIsBlock();
            specificScale = cacheItem.getScale();
        }

        //Scale
        float scale = 1.0f;
        // Example: a non-iso block label with specificScale 0.5 gets 2 * 0.5 = 1.0, while an iso
        // label with the same scale gets 1.0 * 0.5 = 0.5.
        if (!iso) {
            scale = isBlock ? 2 : 1;
        }
        scale = scale * specificScale;


        //Rotations
        float rotationX = -90;
        float rotationY = 0;
        float rotationZ = 0;

        if (ShulkerBoxLabelsClient.config.rotateLabel.get()) {
            // Example: with rotateLabel on and openness 0.5, the label turns by -135 degrees about
            // Z.
            rotationZ -= 270 * openness;
        }
        if (gui && !renderFlat) {
            // GUI rendering without flat mode adds another -90 degrees.
            rotationZ -= 90;
        }
        if (labelFacing != null && EnumSet.of(class_2350.field_11036, class_2350.field_11033).contains(blockFacing)) {

            // For boxes facing up or down, the label facing's method_10144 value minus 180 is
            // added, negated for up-facing boxes. Example: a value of 90 adds +90 on an up-facing
            // box and -90 on a down-facing one.
            rotationZ += (labelFacing.method_10144() - 180) * (blockFacing == class_2350.field_11036 ? -1 : 1);
        }

        //Start rendering:
        matrices.method_22903();

        //Set rotations to match blockFacing:
        matrices.method_34425((new Matrix4f()).rotate(blockFacing.method_23224()));

        // The translation happens after the block-facing rotation, so RenderUtils' per-axis
        // offsets apply in the rotated frame.
        matrices.method_46416(RenderUtils.getInitialTranslation(class_2350.class_2351.field_11048, blockFacing), RenderUtils.getInitialTranslation(class_2350.class_2351.field_11051, blockFacing), RenderUtils.getInitialTranslation(class_2350.class_2351.field_11052, blockFacing));

        //Set rotations to match labelFacing:
        matrices.method_34425((new Matrix4f()).rotateXYZ((float) Math.toRadians(rotationX), (float) Math.toRadians(rotationY), (float) Math.toRadians(rotationZ)));

        // Non-iso labels get item-specific transformations. Iso labels only get a Z offset of
        // 0.008 plus 0.5 per unit of openness, which is 0.508 at openness 1.
        if (!iso) {
            RenderUtils.applyCustomTransformations(matrices, label, customTransformations, itemDisplayContext, specificScale, isBlock, openness);
        }
        else {
            matrices.method_46416(0f, 0.0f, ((float)0.008 + openness * 0.5f));
        }

        //Apply scale:
        matrices.method_22905(scale, scale, iso ? 0.005f : scale);

        class_10444 itemRenderState;

        // The cached render state is reused only when the cached label matches the current stack
        // by method_7973.
        if (cacheItem != null && cacheItem.getLabel() != null && class_1799.method_7973(cacheItem.getLabel(), label) ) {
            itemRenderState = cacheItem.getLabelItemRenderState();
        }
        else {
            //Make new itemRenderState
            itemRenderState = new class_10444();
            // Iso labels are rendered with the field_4317 context and all others with field_4319.
            class_310.method_1551().method_65386().method_65598(itemRenderState, label, iso ? class_811.field_4317 : class_811.field_4319, class_310.method_1551().field_1687, null, 0);

            if (cacheItem != null) {
                cacheItem.setLabel(label);
                // Storing a new label clears the cached transformation, so the next call
                // recomputes it in the branch above.
                cacheItem.setCustomItemTransformation(null);
                cacheItem.setLabelItemRenderState(itemRenderState);
            }
        }

        if (iso) {
            // Iso lighting is set on the render state just before it draws.
            RenderUtils.setIsoLighting(gui, renderFlat, matrices, itemRenderState);
        }

        itemRenderState.method_65604(matrices, vertexConsumers, light, overlay);

        //Pop matrices:
        matrices.method_22909();

        // This is cleared only after drawing; the earlier returns leave it set.
        currentShulkerBoxBlockEntity = null;
    }

    @Override
    public void shulker_box_labels$setItemDisplayContext(class_811 itemDisplayContext) {
        // ShulkerBoxModelRendererMixin calls this before each model render, so item renders use
        // their own display context.
        this.itemDisplayContext = itemDisplayContext;
    }

    @Override
    public void shulker_box_labels$setItemStack(class_1799 itemStack) {
        // This may receive null, and a null label makes the second injection skip drawing.
        this.label = itemStack;
    }
}
