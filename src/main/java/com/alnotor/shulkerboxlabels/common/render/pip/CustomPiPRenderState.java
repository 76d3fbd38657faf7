/*
 * Holds a fixed screen rectangle and a drawing callback for one picture-in-picture element, which
 * CustomPiPRenderer reads when rendering into its texture. The corners are computed once in the
 * constructor, and the callback is attached afterwards with draw(), which returns the same state
 * so construction and callback can be chained.
 */
package com.alnotor.shulkerboxlabels.common.render.pip;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.function.BiConsumer;

import net.minecraft.client.gui.navigation.ScreenRectangle;
import net.minecraft.client.renderer.SubmitNodeStorage;
import net.minecraft.client.renderer.state.gui.pip.PictureInPictureRenderState;

import org.jetbrains.annotations.Nullable;

public class CustomPiPRenderState implements PictureInPictureRenderState
{
    private final int x0;
    private final int y0;
    private final int x1;
    private final int y1;
    /**
     * Null until draw() is called; the renderer then skips drawing.
     */
    private BiConsumer<PoseStack, SubmitNodeStorage> drawConsumer;

    /**
     * x1 and y1 are the far corners, so (10, 20, 30, 40) spans x 10 to 40 and y 20 to 60.
     */
    public CustomPiPRenderState(int x, int y, int w, int h)
    {
        this.x0 = x;
        this.y0 = y;
        this.x1 = x + w;
        this.y1 = y + h;
    }

    public int x0()
    {
        return this.x0;
    }

    public int x1()
    {
        return this.x1;
    }

    public int y0()
    {
        return this.y0;
    }

    public int y1()
    {
        return this.y1;
    }

    /**
     * Fixed at 1, so the texture is rendered at GUI size.
     */
    public float scale()
    {
        return 1.0f;
    }

    @Nullable
    public ScreenRectangle scissorArea()
    {
        return PictureInPictureRenderState.getBounds(
                this.x0(),
                this.y0(),
                this.x1(),
                this.y1(),
                null);
    }

    /**
     * Turns the stored corners back into width and height, so it describes the same rectangle as
     * the scissor area.
     */
    @Nullable
    public ScreenRectangle bounds()
    {
        return new ScreenRectangle(
                this.x0(),
                this.y0(),
                this.x1() - this.x0(),
                this.y1() - this.y0());
    }

    public CustomPiPRenderState draw(BiConsumer<PoseStack, SubmitNodeStorage> consumer)
    {
        this.drawConsumer = consumer;
        return this;
    }

    public BiConsumer<PoseStack, SubmitNodeStorage> getDrawConsumer()
    {
        return drawConsumer;
    }
}
