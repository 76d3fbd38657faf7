// Stand-in for the host (Minecraft): BlockEntityRenderDispatcher, only the members this mod calls.
package net.minecraft.client.renderer.blockentity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.blockentity.state.ShulkerBoxRenderState;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.world.level.block.entity.ShulkerBoxBlockEntity;

/**
 * Draws the block entities of the level, here shulker boxes, in the game's order: extract, then
 * submit.
 */
public class BlockEntityRenderDispatcher {
    private final ShulkerBoxRenderer shulkerBoxRenderer = new ShulkerBoxRenderer();
    private final CameraRenderState camera = new CameraRenderState();

    public void submit(ShulkerBoxBlockEntity blockEntity, float partialTick, PoseStack poseStack, SubmitNodeCollector collector) {
        ShulkerBoxRenderState state = shulkerBoxRenderer.createRenderState();
        shulkerBoxRenderer.extractRenderState(blockEntity, state, partialTick, camera.pos, null);
        shulkerBoxRenderer.submit(state, poseStack, collector, camera);
    }
}
