// Stand-in for the host (Minecraft): PictureInPictureRenderState, only the members this mod calls.
package net.minecraft.client.renderer.state.gui.pip;

import net.minecraft.client.gui.navigation.ScreenRectangle;

/**
 * A region of the GUI drawn by a renderer of its own, as a 3D scene into a texture.
 */
public interface PictureInPictureRenderState {
    int x0();

    int x1();

    int y1();

    static ScreenRectangle getBounds(int x0, int y0, int x1, int y1, ScreenRectangle scissorArea) {
        ScreenRectangle bounds = new ScreenRectangle(x0, y0, x1 - x0, y1 - y0);
        return scissorArea != null ? scissorArea.intersection(bounds) : bounds;
    }
}
