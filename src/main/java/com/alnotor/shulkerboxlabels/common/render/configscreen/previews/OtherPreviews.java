/*
 * Renders the 3D label previews for the config screen: a box whose lid animates, a held box, and a
 * box on a spinning patch of grass. Each preview is drawn twice side by side, with one label
 * option toggled between the left and right copy. Each method returns early with the unavailable
 * message when no world is loaded. Otherwise it queues a CustomPiPRenderState whose draw callback
 * positions both copies with a PoseStack and passes each item to renderItem. The two public static
 * angles carry animation state between frames, so every call advances them by its deltaTicks.
 */
package com.alnotor.shulkerboxlabels.common.render.configscreen.previews;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import com.alnotor.shulkerboxlabels.common.CommonClient;
import com.alnotor.shulkerboxlabels.common.render.pip.CustomPiPRenderState;
import com.alnotor.shulkerboxlabels.common.render.utils.RenderBypass;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.renderer.SubmitNodeStorage;
import net.minecraft.client.renderer.feature.FeatureRenderDispatcher;
import net.minecraft.client.renderer.item.TrackingItemStackRenderState;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;

import org.joml.Quaternionf;

public class OtherPreviews {

    /**
     * World preview spin in degrees. It advances by 0.25 per delta tick and resets to 0 on
     * reaching 360, so one full turn takes 1440 delta ticks.
     */
    public static float shulkerBoxWorldRotation = 0f;
    /**
     * Lid animation phase in the range 0 to 3. It advances by 0.05 per delta tick, so one full
     * cycle takes 60 delta ticks.
     */
    public static float shulkerBoxLidRotation = 0F;

    public static void drawLabelRotationPreview(GuiGraphicsExtractor ctx, int x, int y, int width, int height, float deltaTicks) {
        if (Minecraft.getInstance().level == null) {
            PreviewHelpers.drawPreviewsUnavailableText(ctx, width, height);
            return;
        }
        
        // Resetting to exactly 0 rather than subtracting 3 drops any overshoot past 3.
        shulkerBoxLidRotation += deltaTicks * 0.05f;
        if (shulkerBoxLidRotation >= 3) {
            shulkerBoxLidRotation = 0f;
        }
        // Maps the phase to a lid value: it rises from 0 to 1 over phase 0 to 1, holds at 1 until
        // 1.5, falls back to 0 by 2.5, then holds at 0. For example, phase 2.0 gives 2.5 - 2.0 =
        // 0.5.
        float rotation;
        if (shulkerBoxLidRotation <= 1) {
            rotation = shulkerBoxLidRotation;
        } else if (shulkerBoxLidRotation <= 1.5) {
            rotation = 1F;
        } else if (shulkerBoxLidRotation <= 2.5) {
            rotation = 2.5F - shulkerBoxLidRotation;
        } else {
            rotation = 0F;
        }

        ctx.guiRenderState.addPicturesInPictureState(new CustomPiPRenderState(x, y, width, height).draw((matrices, submitNodeStorage) -> {
            for (int i = 0; i < 2; i++) {
                        matrices.pushPose();
                matrices.scale(1.0F, -1.0F, 1.0F);
                // x = width / 2 * (i + 0.5) centers each copy in its half, so width 200 gives 50
                // and 150. The two y flips cancel for the model, but the translation between them
                // is applied with y negated.
                matrices.translate((double)width / 2.0 * (i + 0.5), (double)height * 0.6, 0.0);
                matrices.scale(24.0F, 24.0F, 24.0F);
                matrices.scale(1.0F, -1.0F, 1.0F);
                matrices.mulPose(new Quaternionf().rotateXYZ((float) Math.toRadians(30), (float) Math.toRadians(-45), (float) Math.toRadians(0)));

                // Both copies receive the same lid rotation, but only the left one enables
                // rotateLabel. Iso comes from the world label mode config.
                renderItem(
                        new RenderBypass()
                                .rotation(rotation)
                                .rotateLabel(i == 0)
                                .iso(CommonClient.config.labelRenderingModeWorld.get().equalsIgnoreCase("iso"))
                                .toItemStack(Blocks.DYED_SHULKER_BOX.white(), Items.ANVIL),
                        ItemDisplayContext.NONE,
                        matrices,
                        submitNodeStorage
                );

                matrices.popPose();
            }
        }));
    }

    public static void drawLabelModesHandsPreview(GuiGraphicsExtractor ctx, int x, int y, int w, int h) {
        if (Minecraft.getInstance().level == null) {
            PreviewHelpers.drawPreviewsUnavailableText(ctx, w, h);
            return;
        }

        // Both copies use the first person right hand display transform at scale 64, placed at a
        // quarter and three quarters of the width and at h / 2 + 8. Only the right copy is
        // rendered in iso mode.
        ctx.guiRenderState.addPicturesInPictureState(new CustomPiPRenderState(x, y, w, h).draw((matrices, submitNodeStorage) -> {
            for (int i = 0; i < 2; ++i) {
                        matrices.pushPose();
                matrices.scale(1.0F, -1.0F, 1.0F);
                matrices.translate((double)w / 2.0 * (i + 0.5), (double)h / 2 + 8, 0.0);
                matrices.scale(64.0F, 64.0F, 64.0F);
                matrices.scale(1.0F, -1.0F, 1.0F);
                matrices.mulPose(new Quaternionf().rotateXYZ((float) Math.toRadians(15), (float) Math.toRadians(15), 0));

                renderItem(
                        new RenderBypass().iso(i == 1).toItemStack(Blocks.DYED_SHULKER_BOX.white(), Items.ANVIL),
                        ItemDisplayContext.FIRST_PERSON_RIGHT_HAND,
                        matrices,
                        submitNodeStorage
                );

                matrices.popPose();
            }
        }));
    }

    public static void drawLabelModesWorldPreview(GuiGraphicsExtractor ctx, int x, int y, int w, int h, float deltaTicks) {
        if (Minecraft.getInstance().level == null) {
            PreviewHelpers.drawPreviewsUnavailableText(ctx, w, h);
            return;
        }

        shulkerBoxWorldRotation += deltaTicks * 0.25f;
        if (shulkerBoxWorldRotation >= 360) {
            shulkerBoxWorldRotation = 0f;
        }

        ctx.guiRenderState.addPicturesInPictureState(new CustomPiPRenderState(x, y, w, h).draw((matrices, submitNodeStorage) -> {
            for (int i = 0; i < 2; i++) {
                        matrices.pushPose();
                matrices.scale(1.0F, -1.0F, 1.0F);
                matrices.translate((double)w / 2.0 * (i + 0.5), (double)h * 0.9, 0.0);
                matrices.scale(1.0F, -1.0F, 1.0F);
                matrices.scale(16.0F, 16.0F, 16.0F);
                // The 90 and -70 degree X turns net to a 20 degree tilt, and the Y turn starts at
                // -30 degrees plus the animated spin.
                matrices.mulPose(Axis.XP.rotationDegrees(90));
                matrices.mulPose(Axis.XP.rotationDegrees(-70));
                matrices.mulPose(Axis.YP.rotationDegrees(-30 + shulkerBoxWorldRotation));

                // Lays a 3x3 floor of grass blocks at offsets -1 to 1. Each block gets its own
                // push and pop so the unit translations don't accumulate across the loop.
                for (int blockX = -1; blockX <= 1; blockX++) {
                    for (int blockZ = -1; blockZ <= 1; blockZ++) {
                                matrices.pushPose();
                        matrices.translate(blockX, 0, blockZ);
                        renderItem(new ItemStack(Items.GRASS_BLOCK), ItemDisplayContext.NONE, matrices, submitNodeStorage);
                        matrices.popPose();
                    }
                }
                // After the floor loop the pose is back at the center, so this lifts the box one
                // block onto the middle grass block. Only the left copy uses iso.
                matrices.translate(0, 1, 0);
                renderItem(
                        new RenderBypass().iso(i == 0).toItemStack(Blocks.DYED_SHULKER_BOX.lightBlue(), Items.ANVIL),
                        ItemDisplayContext.NONE,
                        matrices,
                        submitNodeStorage
                );

                // Popping restores the pose for the next copy, undoing both the box lift and the
                // shared transform.
                matrices.popPose();
            }
        }));
    }

    /**
     * Resolves the stack's model for the given display context, passing null for the other context
     * arguments and seed 0. It submits the model with a fixed packed light and no overlay. It then
     * flushes everything queued in submitNodeStorage, so each call renders its own submission at
     * once.
     */
    private static void renderItem(ItemStack itemStack, ItemDisplayContext itemDisplayContext, PoseStack poseStack, SubmitNodeStorage submitNodeStorage) {
        FeatureRenderDispatcher featureRenderDispatcher = Minecraft.getInstance().gameRenderer.featureRenderDispatcher();
        
        TrackingItemStackRenderState itemRenderState = new TrackingItemStackRenderState();
        Minecraft.getInstance().getItemModelResolver().updateForTopItem(itemRenderState, itemStack, itemDisplayContext, null, null, 0);
        itemRenderState.submit(poseStack, submitNodeStorage, 0xF000F0, OverlayTexture.NO_OVERLAY, 0);

        featureRenderDispatcher.renderAllFeatures(submitNodeStorage);
    }

}
