// Stand-in for the host (Minecraft): GuiGraphicsExtractor, only the members this mod calls.
package net.minecraft.client.gui;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import net.minecraft.client.gui.navigation.ScreenRectangle;
import net.minecraft.client.renderer.state.gui.GuiRenderState;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.ItemStack;

import org.joml.Matrix3x2fStack;
import org.joml.Vector2f;

/**
 * Collects what a screen draws in one frame. Nothing is drawn here: each element is kept with
 * its corners in screen pixels (after the pose) and the scissor area it is clipped to.
 */
public class GuiGraphicsExtractor {
    public record Element(String kind, float x0, float y0, float x1, float y1, int color, String text, ItemStack item, ScreenRectangle scissor) {
    }

    public final GuiRenderState guiRenderState = new GuiRenderState();
    private final Matrix3x2fStack pose = new Matrix3x2fStack(16);
    private final Deque<ScreenRectangle> scissors = new ArrayDeque<>();
    private final List<Element> elements = new ArrayList<>();

    public Matrix3x2fStack pose() {
        return pose;
    }

    public List<Element> elements() {
        return elements;
    }

    private void add(String kind, float x0, float y0, float x1, float y1, int color, String text, ItemStack item) {
        Vector2f a = pose.transformPosition(x0, y0, new Vector2f());
        Vector2f b = pose.transformPosition(x1, y1, new Vector2f());
        elements.add(new Element(kind, Math.min(a.x, b.x), Math.min(a.y, b.y), Math.max(a.x, b.x), Math.max(a.y, b.y), color, text, item, scissors.peek()));
    }

    public void fill(int x0, int y0, int x1, int y1, int color) {
        add("fill", x0, y0, x1, y1, color, null, null);
    }

    public void outline(int x, int y, int width, int height, int color) {
        add("outline", x, y, x + width, y + height, color, null, null);
    }

    public void enableScissor(int x0, int y0, int x1, int y1) {
        Vector2f a = pose.transformPosition(x0, y0, new Vector2f());
        Vector2f b = pose.transformPosition(x1, y1, new Vector2f());
        ScreenRectangle area = new ScreenRectangle((int) a.x, (int) a.y, (int) (b.x - a.x), (int) (b.y - a.y));
        ScreenRectangle outer = scissors.peek();
        scissors.push(outer == null ? area : java.util.Objects.requireNonNullElse(outer.intersection(area), new ScreenRectangle(0, 0, 0, 0)));
    }

    public void disableScissor() {
        scissors.pop();
    }

    /**
     * The shadow flag is ignored and only a box is kept, while Minecraft draws the text and, when
     * asked, its shadow.
     */
    public void text(Font font, Component text, int x, int y, int color, boolean shadow) {
        add("text", x, y, x + font.width(text), y + font.lineHeight, color, text.getString(), null);
    }

    public void text(Font font, FormattedCharSequence text, int x, int y, int color, boolean shadow) {
        add("text", x, y, x + font.width(text), y + font.lineHeight, color, text.getString(), null);
    }

    public void text(Font font, FormattedCharSequence text, int x, int y, int color) {
        text(font, text, x, y, color, true);
    }

    public void item(ItemStack stack, int x, int y) {
        add("item", x, y, x + 16, y + 16, -1, null, stack);
    }

    /**
     * The texture coordinates u, v and the texture size are ignored, and only the screen box and
     * texture name are kept, unlike Minecraft, which draws that region of the texture.
     */
    public void blit(Identifier texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
        add("blit", x, y, x + width, y + height, -1, texture.toString(), null);
    }

    public void blitSprite(Identifier sprite, int x, int y, int width, int height) {
        add("sprite", x, y, x + width, y + height, -1, sprite.toString(), null);
    }

    public ActiveTextCollector textRenderer() {
        return new ActiveTextCollector(this);
    }
}
