// Stand-in for the host (Minecraft): ShulkerBoxSpecialRenderer, only the members this mod calls.
package net.minecraft.client.renderer.special;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.blockentity.ShulkerBoxRenderer;
import net.minecraft.client.resources.model.sprite.SpriteId;
import net.minecraft.world.item.ItemDisplayContext;

/**
 * A shulker box item: the box model, closed, drawn by a block entity renderer of its own.
 */
public class ShulkerBoxSpecialRenderer implements SpecialModelRenderer<Void> {
    private final ShulkerBoxRenderer shulkerBoxRenderer;
    private final float openness;
    private final SpriteId sprite;

    public ShulkerBoxSpecialRenderer(ShulkerBoxRenderer shulkerBoxRenderer, float openness, SpriteId sprite) {
        this.shulkerBoxRenderer = shulkerBoxRenderer;
        this.openness = openness;
        this.sprite = sprite;
    }

    public void submit(Void argument, ItemDisplayContext displayContext, PoseStack poseStack, SubmitNodeCollector collector, int light, int overlay, boolean hasFoil, int outlineColor) {
        shulkerBoxRenderer.submit(poseStack, collector, light, overlay, openness, null, sprite, outlineColor);
    }
}
