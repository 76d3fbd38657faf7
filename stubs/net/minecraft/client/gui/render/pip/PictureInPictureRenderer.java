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

    public abstract Class<T> getRenderStateClass();

    protected abstract void renderToTexture(T state, PoseStack poseStack, SubmitNodeCollector collector);

    protected abstract String getTextureLabel();

    /**
     * Draws the state's scene: what its renderer submits is drawn at once.
     */
    public void prepare(T state) {
        renderToTexture(state, new PoseStack(), collector);
        Minecraft.getInstance().gameRenderer.featureRenderDispatcher().renderAllFeatures(collector);
    }
}
