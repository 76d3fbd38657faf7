// Stand-in for the host (Minecraft): SubmitNodeCollector, only the members this mod calls.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.resources.model.sprite.SpriteId;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

/**
 * Takes what is to be drawn this frame, each with the pose of the moment.
 */
public interface SubmitNodeCollector {
    void submitItem(PoseStack poseStack, ItemDisplayContext displayContext, int light, int overlay, int outlineColor, ItemStack stack);

    void submitModel(PoseStack poseStack, String model, float openness, int light, int overlay, SpriteId sprite);
}
