// Stand-in for the host (Minecraft): SubmitNodeStorage, only the members this mod calls.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.resources.model.sprite.SpriteId;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

import org.joml.Matrix4f;

/**
 * Keeps the submissions until the feature renderers draw them; here nothing is drawn, so each is
 * kept as a record with a copy of its pose.
 */
public class SubmitNodeStorage implements SubmitNodeCollector {
    public record Submission(String kind, Object subject, ItemDisplayContext displayContext, float openness, Matrix4f pose) {
    }

    private final List<Submission> submissions = new ArrayList<>();

    public void submitItem(PoseStack poseStack, ItemDisplayContext displayContext, int light, int overlay, int outlineColor, ItemStack stack) {
        submissions.add(new Submission("item", stack, displayContext, 0f, new Matrix4f(poseStack.last().pose())));
    }

    public void submitModel(PoseStack poseStack, String model, float openness, int light, int overlay, SpriteId sprite) {
        submissions.add(new Submission("model", model, null, openness, new Matrix4f(poseStack.last().pose())));
    }

    public List<Submission> getSubmissions() {
        return submissions;
    }

    public void clear() {
        submissions.clear();
    }
}
