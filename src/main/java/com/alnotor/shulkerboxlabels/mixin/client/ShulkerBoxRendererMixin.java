/*
 * Draws a label item on the lid of shulker boxes. For placed boxes, extractRenderState stashes the
 * block entity on the render state. The state-level submit hook then reads it, refreshes its cache
 * entry through LabelRenderer and copies label, facings and a FIXED display context into this
 * renderer's fields. The model-level submit hook reads those fields, takes its flags from config
 * or from a RenderBypass encoded in the label, transforms the pose and submits the label's item
 * render state. The IShulkerBoxRenderer setters let callers fill the same fields, so the fields
 * carry state between calls and the order of calls matters.
 */
package com.alnotor.shulkerboxlabels.mixin.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.alnotor.shulkerboxlabels.common.CommonClient;
import com.alnotor.shulkerboxlabels.common.cache.ShulkerBoxBlockEntityEntry;
import com.alnotor.shulkerboxlabels.common.custom_transformations.CustomItemTransformationMap;
import com.alnotor.shulkerboxlabels.common.custom_transformations.CustomItemTransformations;
import com.alnotor.shulkerboxlabels.common.ducks.IShulkerBoxRenderState;
import com.alnotor.shulkerboxlabels.common.ducks.IShulkerBoxRenderer;
import com.alnotor.shulkerboxlabels.common.render.LabelRenderer;
import com.alnotor.shulkerboxlabels.common.render.utils.RenderBypass;
import com.alnotor.shulkerboxlabels.common.render.utils.RenderUtils;
import com.alnotor.shulkerboxlabels.common.utils.DebugUtils;

import java.util.EnumSet;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.blockentity.ShulkerBoxRenderer;
import net.minecraft.client.renderer.blockentity.state.ShulkerBoxRenderState;
import net.minecraft.client.renderer.feature.ModelFeatureRenderer;
import net.minecraft.client.renderer.item.ItemStackRenderState;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.client.resources.model.sprite.SpriteId;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.ShulkerBoxBlock;
import net.minecraft.world.level.block.entity.ShulkerBoxBlockEntity;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;
import org.joml.Matrix4f;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ShulkerBoxRenderer.class)
public abstract class ShulkerBoxRendererMixin implements IShulkerBoxRenderer {

    /**
     * Null means no label pass: the model-level submit returns at once. Placed boxes get FIXED;
     * other values arrive through the setter.
     */
    @Unique
    private ItemDisplayContext itemDisplayContext;

    @Unique
    private ItemStack parent;

    @Unique
    private ItemStack label;

    /**
     * Defaults are UP and NORTH; they are replaced per box from the cache entry and set to null
     * when there is no entry.
     */
    @Unique
    private Direction blockFacing = Direction.UP;

    @Unique
    private Direction labelFacing = Direction.NORTH;

    /**
     * Set only for placed boxes; it is the key for the cache lookup and decides how nested shulker
     * box labels are handled.
     */
    @Unique
    private ShulkerBoxBlockEntity currentShulkerBoxBlockEntity = null;

    /**
     * -1 is the sentinel for no override of the lid openness.
     */
    @Unique
    private float overriddenOpenness = -1f;

    @Inject(
        // passes the block entity on to the render state so that onFirstSubmit can read it
        method = "extractRenderState(Lnet/minecraft/world/level/block/entity/ShulkerBoxBlockEntity;Lnet/minecraft/client/renderer/blockentity/state/ShulkerBoxRenderState;FLnet/minecraft/world/phys/Vec3;Lnet/minecraft/client/renderer/feature/ModelFeatureRenderer$CrumblingOverlay;)V",
        at = @At("HEAD")
    )
    private void beforeExtractRenderState(
            ShulkerBoxBlockEntity be,
            ShulkerBoxRenderState shulkerBoxRenderState,
            float partialTick,
            Vec3 cameraPosition,
            ModelFeatureRenderer.CrumblingOverlay crumblingOverlay,
            CallbackInfo ci
    ) {
        ((IShulkerBoxRenderState) shulkerBoxRenderState).shulker_box_labels$setBlockEntity(be);
    }

    /**
     * Copies one cache entry into the renderer fields. A null entry clears them all, including
     * itemDisplayContext, which makes the following model-level submit skip label work. The parent
     * field is left untouched.
     */
    @Unique
    private void setFieldsFromEntry(@Nullable ShulkerBoxBlockEntityEntry cacheItem, ShulkerBoxBlockEntity be) {
        if (cacheItem == null) {
            this.label = null;
            this.blockFacing = null;
            this.labelFacing = null;
            this.itemDisplayContext = null;
            this.currentShulkerBoxBlockEntity = null;
        } else {
            this.label = cacheItem.label;
            this.blockFacing = cacheItem.blockFacing;
            this.labelFacing = cacheItem.labelFacing;
            this.itemDisplayContext = ItemDisplayContext.FIXED;
            this.currentShulkerBoxBlockEntity = be;
        }
    }

    /**
     * Runs at the start of the state-level submit. The block entity is taken off the render state
     * and cleared there so no stale reference stays behind, and LabelRenderer supplies the entry,
     * possibly null, that configures the fields.
     */
    @Inject(
            method = "submit(Lnet/minecraft/client/renderer/blockentity/state/ShulkerBoxRenderState;Lcom/mojang/blaze3d/vertex/PoseStack;Lnet/minecraft/client/renderer/SubmitNodeCollector;Lnet/minecraft/client/renderer/state/level/CameraRenderState;)V",
            at = @At("HEAD")
    )
    private void onFirstSubmit(ShulkerBoxRenderState state, PoseStack poseStack, SubmitNodeCollector submitNodeCollector, CameraRenderState camera, CallbackInfo ci) {
        ShulkerBoxBlockEntity be = ((IShulkerBoxRenderState)state).shulker_box_labels$getBlockEntity();
        ((IShulkerBoxRenderState) state).shulker_box_labels$setBlockEntity(null); // clean up

        ShulkerBoxBlockEntityEntry cacheItem = LabelRenderer.updateBlockEntityCache(be);
        setFieldsFromEntry(cacheItem, be);
    }

    /**
     * Runs at the start of the model-level submit and shares its PoseStack with the vanilla lid
     * drawing. Label transforms are therefore pushed and popped, while the flat GUI translation is
     * applied outside that pair and stays for the vanilla model.
     */
    @Inject(
            method = "submit(Lcom/mojang/blaze3d/vertex/PoseStack;Lnet/minecraft/client/renderer/SubmitNodeCollector;IIFLnet/minecraft/client/renderer/feature/ModelFeatureRenderer$CrumblingOverlay;Lnet/minecraft/client/resources/model/sprite/SpriteId;I)V",
            at = @At("HEAD")
    )
    private void onSecondRender(PoseStack matrices, SubmitNodeCollector submitNodeCollector, int light, int overlay, float openness, ModelFeatureRenderer.CrumblingOverlay breakProgress, SpriteId sprite, int outlineColor, CallbackInfo ci) {
        if (this.itemDisplayContext == null) {
            return;
        }

        // A RenderBypass decoded from the label stack, or null; when present, its flags replace
        // the config and display-context checks below.
        RenderBypass bypass = RenderBypass.fromLabelItemStack(this.label);

        // && binds tighter than ||, so each flag reads as (no bypass and the config or context
        // test) or (bypass and the bypass flag). For flat with no bypass, "enabled" always
        // flattens, while "onlyLabeled" flattens only when labels are on and the label stack is
        // non-empty.
        boolean gui = bypass == null && (this.itemDisplayContext.equals(ItemDisplayContext.GUI))
                || bypass != null && bypass.isGui();
        boolean flat = bypass == null && (CommonClient.config.renderFlat.get().equalsIgnoreCase("enabled"))
                || bypass == null && (CommonClient.config.renderFlat.get().equalsIgnoreCase("onlyLabeled")
                && CommonClient.config.renderLabels.get())
                && this.label != null && !this.label.isEmpty()
                || bypass != null && bypass.isFlat();
        boolean flatLarge = bypass == null && CommonClient.config.renderFlatLarge.get()
                || bypass != null && bypass.isFlatLarge();
        boolean iso = bypass == null && RenderUtils.renderIso(this.itemDisplayContext)
                || bypass != null && bypass.isIso();

        if (bypass != null) {
            // This changes only this handler's copy, which the label rotation and lift use; the
            // field carries the same value to overrideOpenness for the vanilla lid.
            openness = bypass.getRotation();
            this.overriddenOpenness = bypass.getRotation();
        }

        // Flattening moves the whole box, so it is applied before the label checks and is not
        // undone by the later popPose.
        if (gui && flat) {
            RenderUtils.translateShulkerBoxFlat(flatLarge, matrices);
        }

        // With labels off in config and no bypass, the box is drawn without a label; a bypass
        // still forces one.
        if (bypass == null && !CommonClient.config.renderLabels.get()) {
            return;
        }

        if (this.label != null && !this.label.isEmpty()) {
            // A box facing up or down needs a label direction to orient the item; without one, no
            // label is drawn.
            if (EnumSet.of(Direction.UP, Direction.DOWN).contains(this.blockFacing) && this.labelFacing == null) {
                return;
            }

            ShulkerBoxBlockEntityEntry cacheItem = CommonClient.cache.getShulkerBoxBlockEntityEntry(this.currentShulkerBoxBlockEntity);

            CustomItemTransformations customTransformations;
            boolean isBlock;
            float specificScale;

            // Transformations, block flag and scale are recomputed in four cases: debug mode
            // targets this item's registry id, there is no cache entry, the entry has no cached
            // transformations, or the entry's world rendering mode differs from the config.
            // Otherwise the cached values are reused.
            if ((DebugUtils.isDebugMode() && BuiltInRegistries.ITEM.getId(this.label.getItem()) == DebugUtils.getValue("itemIndex"))
                || cacheItem == null || cacheItem.customItemTransformations == null
                || !cacheItem.worldRenderingMode.equalsIgnoreCase(CommonClient.config.labelRenderingModeWorld.get())
            ) {
                customTransformations = CustomItemTransformationMap.getItemTransformation(this.label.getItem());
                isBlock = RenderUtils.isBlock(this.label.getItem(), customTransformations);
                specificScale = RenderUtils.getScale(this.itemDisplayContext, this.label.getItem(), bypass);

                // Writing the results back lets later frames for the same box take the cached
                // branch.
                if (cacheItem != null) {
                    cacheItem.customItemTransformations = customTransformations;
                    cacheItem.isBlock = isBlock;
                    cacheItem.scale = specificScale;
                    if (!cacheItem.worldRenderingMode.equalsIgnoreCase(CommonClient.config.labelRenderingModeWorld.get())) {
                        cacheItem.label = null; // cache of the ItemStack is no longer valid if the transformations have changed so that the label item can be rerendered
                        cacheItem.worldRenderingMode = CommonClient.config.labelRenderingModeWorld.get(); // save the mode used to generate this item entry. If this changes then shulkerboxlabels caches are not correct
                    }
                }
            } else {
                customTransformations = cacheItem.customItemTransformations;
                isBlock = cacheItem.isBlock;
                specificScale = cacheItem.scale;
            }

            // Example: not iso, block label, specificScale 0.5 gives 2.0 × 0.5 = 1.0; an iso label
            // uses specificScale alone.
            float scale = 1.0F;

            if (!iso) {
                scale = isBlock ? 2.0F : 1.0F;
            }

            scale *= specificScale;

            // Angles are in degrees and are converted to radians in the rotateXYZ call.
            float rotationX = -90.0F;
            float rotationY = 0.0F;
            float rotationZ = 0.0F;

            if (bypass == null && CommonClient.config.rotateLabel.get() || bypass != null && bypass.shouldRotateLabel()) {
                // The label turns with the lid: openness 0 adds nothing, 0.5 subtracts 135°, and 1
                // subtracts 270°.
                rotationZ -= 270.0F * openness;
            }

            if (gui && !flat) {
                rotationZ -= 90.0F;
            }

            if (this.labelFacing != null && EnumSet.of(Direction.UP, Direction.DOWN).contains(this.blockFacing)) {
                // toYRot gives SOUTH 0, WEST 90, NORTH 180 and EAST 270, so NORTH adds nothing.
                // EAST on a box facing UP adds (270 − 180) × −1 = −90°; on a box facing DOWN it
                // adds +90°.
                rotationZ += (this.labelFacing.toYRot() - 180.0F) * (blockFacing == Direction.UP ? -1 : 1);
            }

            matrices.pushPose();

            RenderUtils.alignLabel(matrices);
            matrices.mulPose(new Matrix4f().rotateXYZ((float) Math.toRadians(rotationX), (float) Math.toRadians(rotationY), (float) Math.toRadians(rotationZ)));

            if (!iso) {
                RenderUtils.applyCustomTransformations(matrices, this.label, customTransformations, this.itemDisplayContext, specificScale, isBlock, openness, iso, bypass);
            } else {
                // Iso labels skip custom transformations and are lifted along z with the lid:
                // 0.008 when closed, 0.508 when fully open.
                matrices.translate(0, 0, 0.008F + openness * 0.50F);
            }

            // Iso labels are squashed to 0.005 in z so that the GUI-context model stays nearly
            // flat on the lid.
            matrices.scale(scale, scale, (iso ? 0.005F : scale));

            ItemStackRenderState labelRenderState;
            // The label's item render state is rebuilt when there is no entry, no cached stack, or
            // the cached stack no longer matches by ItemStack.matches (item, count and
            // components); otherwise the cached state is reused.
            if (cacheItem == null || cacheItem.label == null || !ItemStack.matches(cacheItem.label, this.label)) {
                labelRenderState = new ItemStackRenderState();
                // This must run before the model is resolved, because it may replace this.label
                // with a bypass stack for a nested shulker box.
                forceBypassNestedShulkerBox();
                // Iso labels resolve their model with the GUI display context, others with FIXED.
                Minecraft.getInstance().getItemModelResolver().updateForTopItem(
                        labelRenderState,
                        this.label,
                        (iso ? ItemDisplayContext.GUI : ItemDisplayContext.FIXED),
                        Minecraft.getInstance().level,
                        null,
                        0
                );

                if (cacheItem != null) {
                    cacheItem.label = this.label;
                    cacheItem.customItemTransformations = null; // resetting custom transformations forces a recheck to get custom item transformations of the new label
                    cacheItem.labelItemRenderState = labelRenderState;
                }
            } else {
                labelRenderState = cacheItem.labelItemRenderState;
            }
            // Lighting is adjusted on the render state before submission, whether it was just
            // built or taken from the cache.
            RenderUtils.fixLighting(matrices, labelRenderState, bypass, gui, flat, iso, customTransformations);

            // Submission is skipped when the label both carried a bypass and is on Items.LIGHT,
            // which is the form that forceBypassNestedShulkerBox builds.
            if (!isLabelOfNestedShulkerbox(bypass)) {
                renderItemStackRenderState(labelRenderState, matrices, light, overlay, submitNodeCollector);
            }

            matrices.popPose();

            // Clearing these after drawing means a later submit without fresh setter calls finds a
            // null label and draws none.
            this.currentShulkerBoxBlockEntity = null;
            this.parent = null;
            this.label = null;
        }
    }

    @Unique
    private void renderItemStackRenderState(ItemStackRenderState itemStackRenderState, PoseStack poseStack, int light, int overlay, SubmitNodeCollector submitNodeCollector) {
        // Uses the light and overlay from the vanilla call, with 0 as the final argument.
        itemStackRenderState.submit(
                poseStack,
                submitNodeCollector,
                light,
                overlay,
                0
        );
    }

    /**
     * Replaces a shulker box label with a GUI RenderBypass stack on Items.LIGHT when the label
     * sits on another shulker box. With no label, with neither parent nor block entity, or with a
     * label that is not a shulker box block item, nothing changes. A placed box always gets the
     * swap; on the item path the parent must also be a shulker box block item.
     */
    @Unique
    private void forceBypassNestedShulkerBox() {
        if (this.label == null || this.label.isEmpty()) {
            return;
        }
        if (this.parent == null || this.parent.isEmpty()) {
            if (this.currentShulkerBoxBlockEntity == null) {
                return;
            }
        }
        if ((this.label.getItem() instanceof BlockItem labelBlockItem)) {
            if (!(labelBlockItem.getBlock() instanceof ShulkerBoxBlock)) {
                return;
            }
            // A null block entity reaches this point only when the earlier check found parent
            // non-null and non-empty, so reading parent.getItem() cannot hit null.
            if (this.currentShulkerBoxBlockEntity == null) {
                if (!(this.parent.getItem() instanceof BlockItem parentBlockItem))
                    return;

                if (!(parentBlockItem.getBlock() instanceof ShulkerBoxBlock)) {
                    return;
                }
            }

            label = new RenderBypass().gui().toItemStack(labelBlockItem.getBlock(), Items.LIGHT);
        }
    }

    @Unique
    private boolean isLabelOfNestedShulkerbox(RenderBypass bypass) {
        return bypass != null && this.label.getItem().equals(Items.LIGHT);
    }

    /**
     * Replaces the openness argument of the model-level submit so that the vanilla lid uses the
     * bypass rotation.
     */
    @ModifyVariable(
        method = "submit(Lcom/mojang/blaze3d/vertex/PoseStack;Lnet/minecraft/client/renderer/SubmitNodeCollector;IIFLnet/minecraft/client/renderer/feature/ModelFeatureRenderer$CrumblingOverlay;Lnet/minecraft/client/resources/model/sprite/SpriteId;I)V",
        at = @At("HEAD"),
        argsOnly = true
    )
    private float overrideOpenness(float openness) {
        return this.opennessOverride(openness);
    }

    /**
     * Each override is returned once and then reset. For example, with 0.3 stored, the call
     * returns 0.3 and the field goes back to −1, so the next call returns its own argument.
     */
    @Unique
    private float opennessOverride(float original) {
        float returnVal = original;
        if (this.overriddenOpenness != -1) {
            returnVal = this.overriddenOpenness;
        }
        this.overriddenOpenness = -1;
        return returnVal;
    }

    /**
     * The setters let callers outside placed-block rendering supply display context, label and
     * parent before the model-level submit.
     */
    @Override
    public void shulker_box_labels$setItemDisplayContext(ItemDisplayContext itemDisplayContext) {
        this.itemDisplayContext = itemDisplayContext;
    }

    @Override
    public void shulker_box_labels$setItemStack(ItemStack itemStack) {
        this.label = itemStack;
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
