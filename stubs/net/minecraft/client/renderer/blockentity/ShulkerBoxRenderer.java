// Stand-in for the host (Minecraft): ShulkerBoxRenderer, only the members this mod calls.
package net.minecraft.client.renderer.blockentity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.blockentity.state.ShulkerBoxRenderState;
import net.minecraft.client.renderer.feature.ModelFeatureRenderer;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.resources.model.sprite.SpriteId;
import net.minecraft.world.level.block.ShulkerBoxBlock;
import net.minecraft.world.level.block.entity.ShulkerBoxBlockEntity;
import net.minecraft.world.phys.Vec3;

import org.joml.Quaternionf;

/**
 * Draws a shulker box: first its state is taken from the block entity, then the state is
 * submitted, which turns the box to its facing and submits the model.
 */
public class ShulkerBoxRenderer {
    public ShulkerBoxRenderState createRenderState() {
        return new ShulkerBoxRenderState();
    }

    public void extractRenderState(ShulkerBoxBlockEntity blockEntity, ShulkerBoxRenderState state, float partialTick, Vec3 cameraPosition, ModelFeatureRenderer.CrumblingOverlay breakProgress) {
        state.direction = blockEntity.getBlockState().getValue(ShulkerBoxBlock.FACING);
        state.progress = blockEntity.getProgress(partialTick);
    }

    public void submit(ShulkerBoxRenderState state, PoseStack poseStack, SubmitNodeCollector collector, CameraRenderState camera) {
        poseStack.pushPose();
        poseStack.translate(0.5F, 0.5F, 0.5F);
        poseStack.mulPose(rotation(state.direction));
        poseStack.scale(1.0F, -1.0F, -1.0F);
        poseStack.translate(0.0F, -1.0F, 0.0F);
        SpriteId sprite = new SpriteId();
        this.submit(poseStack, collector, state.lightCoords, OverlayTexture.NO_OVERLAY, state.progress, null, sprite, 0);
        poseStack.popPose();
    }

    public void submit(PoseStack poseStack, SubmitNodeCollector collector, int light, int overlay, float openness, ModelFeatureRenderer.CrumblingOverlay breakProgress, SpriteId sprite, int outlineColor) {
        collector.submitModel(poseStack, "shulker_box", openness, light, overlay, sprite);
    }

    /**
     * Turns a box that opens upward so that it opens toward the facing.
     */
    private static Quaternionf rotation(net.minecraft.core.Direction facing) {
        float quarter = (float) Math.PI / 2;
        return switch (facing) {
            case UP -> new Quaternionf();
            case DOWN -> new Quaternionf().rotationX((float) Math.PI);
            case NORTH -> new Quaternionf().rotationXYZ(quarter, 0, (float) Math.PI);
            case SOUTH -> new Quaternionf().rotationX(quarter);
            case WEST -> new Quaternionf().rotationXYZ(quarter, 0, quarter);
            case EAST -> new Quaternionf().rotationXYZ(quarter, 0, -quarter);
        };
    }
}
