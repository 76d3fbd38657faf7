// Stand-in for the host (Minecraft): GameRenderer, only the members this mod calls.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.platform.Lighting;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.client.gui.render.pip.PictureInPictureRenderer;
import net.minecraft.client.renderer.feature.FeatureRenderDispatcher;
import net.minecraft.client.renderer.state.gui.GuiRenderState;
import net.minecraft.client.renderer.state.gui.pip.PictureInPictureRenderState;

public class GameRenderer {
    private final FeatureRenderDispatcher featureRenderDispatcher = new FeatureRenderDispatcher();
    private final Lighting lighting = new Lighting();
    private final Map<Class<?>, Supplier<? extends PictureInPictureRenderer<?>>> pictureInPictureFactories = new HashMap<>();
    private final Map<Class<?>, PictureInPictureRenderer<?>> pictureInPictureRenderers = new HashMap<>();

    public FeatureRenderDispatcher featureRenderDispatcher() {
        return featureRenderDispatcher;
    }

    public Lighting getLighting() {
        return lighting;
    }

    /**
     * The renderer factories, by render state class, that mods register.
     */
    public Map<Class<?>, Supplier<? extends PictureInPictureRenderer<?>>> pictureInPictureFactories() {
        return pictureInPictureFactories;
    }

    /**
     * Draws each picture-in-picture state of the frame with the renderer registered for its class.
     */
    public void renderPicturesInPicture(GuiRenderState state) {
        for (PictureInPictureRenderState pip : state.getPicturesInPicture()) {
            // The renderer for each state class is made on first use and then reused; a state
            // class with no registered factory throws a NullPointerException here.
            prepare(pictureInPictureRenderers.computeIfAbsent(pip.getClass(), type -> pictureInPictureFactories.get(type).get()), pip);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends PictureInPictureRenderState> void prepare(PictureInPictureRenderer<T> renderer, PictureInPictureRenderState state) {
        renderer.prepare((T) state);
    }
}
