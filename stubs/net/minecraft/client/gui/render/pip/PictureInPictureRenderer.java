// Stand-in for the host (Minecraft): PictureInPictureRenderer, only the members this mod calls.
package net.minecraft.client.gui.render.pip;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.SubmitNodeStorage;
import net.minecraft.client.renderer.state.gui.pip.PictureInPictureRenderState;

public abstract class PictureInPictureRenderer<T extends PictureInPictureRenderState> {
    private final SubmitNodeStorage collector = new SubmitNodeStorage();

    protected PictureInPictureRenderer() {
    }

    protected abstract void renderToTexture(T state, PoseStack poseStack, SubmitNodeCollector collector);

    /**
     * Draws the state's scene: what its renderer submits is drawn at once, its origin at the
     * middle of the bounds' bottom edge, so the recorded poses are in GUI pixels.
     */
    public void prepare(T state) {
        PoseStack poseStack = new PoseStack();
        poseStack.translate((state.x0() + state.x1()) / 2f, state.y1(), 0f);
        renderToTexture(state, poseStack, collector);
        Minecraft.getInstance().gameRenderer.featureRenderDispatcher().renderAllFeatures(collector);
    }
}
