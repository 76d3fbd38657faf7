/*
 * Renders a CustomPiPRenderState into the picture-in-picture texture. It flips and shifts the
 * pose, then hands the state's callback the pose stack and a storage object that is kept for the
 * life of this renderer.
 */
package com.alnotor.shulkerboxlabels.common.render.pip;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.function.BiConsumer;

import net.minecraft.client.gui.render.pip.PictureInPictureRenderer;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.SubmitNodeStorage;

import org.jetbrains.annotations.NotNull;
import org.jspecify.annotations.NonNull;

public class CustomPiPRenderer extends PictureInPictureRenderer<CustomPiPRenderState> {
    /**
     * One storage instance is reused by every render call of this renderer.
     */
    private final SubmitNodeStorage submitNodeStorage = new SubmitNodeStorage();

    public CustomPiPRenderer()
    {
    }

    public @NotNull Class<CustomPiPRenderState> getRenderStateClass()
    {
        return CustomPiPRenderState.class;
    }

    @Override
    protected void renderToTexture(CustomPiPRenderState state, PoseStack matrices, @NonNull SubmitNodeCollector submitNodeCollector) {
        matrices.pushPose();
        // Flipping y and z turns the texture's coordinate space the other way round before the
        // callback draws.
        matrices.scale(1.0f, -1.0f, -1.0f);
        // Applied after the flip, so it is in flipped space: a 40x20 state translates by (-20, 20,
        // 0).
        matrices.translate(-(state.x1()- state.x0())/2f, (state.y1() - state.y0()), 0.0f);

        BiConsumer<PoseStack, SubmitNodeStorage> drawConsumer = state.getDrawConsumer();
        if (drawConsumer != null) {
            drawConsumer.accept(matrices, submitNodeStorage);
        }

        // Restores the pose pushed above, even when no callback was set.
        matrices.popPose();
    }

    protected @NotNull String getTextureLabel() {
        return "";
    }
}
