/*
 * Draws a component's text wrapped to the item's width, optionally centred in either direction.
 * Width and height are derived: dynamic sizes come from measuring the text, percentage sizes from
 * the parent's size inside its padding, and otherwise the stored size minus this item's own
 * padding. Rendering draws the base item first, then each wrapped line one lineHeight below the
 * one before.
 */
package com.alnotor.shulkerboxlabels.common.render.ui;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.util.FormattedCharSequence;

public class LayoutItemText extends LayoutItem<LayoutItemText> {

    /**
     * Default colour is opaque white in ARGB.
     */
    private int color = 0xffffffff;

    private final Component text;

    private boolean centerVertical = false;
    private boolean centerHorizontal = false;

    public LayoutItemText(Component text) {
        super();

        this.text = text;
    }

    /**
     * Wraps to getWidth(); in dynamic-width mode that is the unwrapped text's own width.
     */
    public List<FormattedCharSequence> getWrappedLines() {
        Font textRenderer = Minecraft.getInstance().font;
        if (textRenderer == null) {
            return List.of();
        }

        return textRenderer.split(text, getWidth());
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor context, int mouseX, int mouseY, float deltaTicks) {
        if (isHidden()) {
            return;
        }

        super.extractRenderState(context, mouseX, mouseY, deltaTicks);

        Font textRenderer = Minecraft.getInstance().font;
        if (textRenderer == null) {
            return;
        }

        List<FormattedCharSequence> lines = getWrappedLines();

        int startX = getX();
        int startY = getY();

        if (centerVertical) {
            // Example: height 30 with two lines of lineHeight 9 moves the start down by 15 - 18 /
            // 2 = 6.
            startY += getHeight() / 2 - textRenderer.lineHeight * lines.size() / 2;
        }

        if (centerHorizontal) {
            // Centring uses the widest line, so the lines stay left-aligned with each other inside
            // the centred block.
            startX += getWidth() / 2 - getMaxLineWidth(lines) / 2;
        }

        for (int i = 0; i < lines.size(); i++) {
            FormattedCharSequence line = lines.get(i);

            context.text(textRenderer, line, startX, startY + (i * textRenderer.lineHeight), color, false);
        }
    }

    private int getMaxLineWidth(List<FormattedCharSequence> lines) {
        Font textRenderer = Minecraft.getInstance().font;
        if (textRenderer == null) {
            return 0;
        }

        int maxWidth = 0;
        for (FormattedCharSequence line : lines) {
            maxWidth = Math.max(maxWidth, textRenderer.width(line));
        }
        return maxWidth;
    }

    @Override
    public int getHeight() {
        if (isHidden()) {
            return 0;
        }

        if (isDynamicHeight()) {
            Font textRenderer = Minecraft.getInstance().font;
            if (textRenderer == null) {
                return 0;
            }

            // No padding is added here, unlike the cycling button's dynamic height.
            return getWrappedLines().size() * textRenderer.lineHeight;
        } else if (getParent() != null && getHeightPercentage() != -1f) {
            // Read through LayoutItem<?>: this class's own getParent() would cast the parent to
            // LayoutItemText. The same holds in getWidth.
            LayoutItem<?> that = this;
            // Example: parent height 100 with vertical padding 5 and a percentage of 0.5 gives
            // round(90 * 0.5) = 45.
            return Math.round((that.getParent().getHeight() - (2 * that.getParent().getVerticalPadding())) * getHeightPercentage());
        } else {
            // The stored height minus the padding on both sides.
            return height - (2 * verticalPadding);
        }
    }

    @Override
    public int getWidth() {
        if (isHidden()) {
            return 0;
        }

        if (isDynamicWidth()) {
            Font textRenderer = Minecraft.getInstance().font;
            if (textRenderer == null) {
                return 0;
            }

            // The unwrapped text's width, as wrapping itself reads this width.
            return textRenderer.width(text);
        } else if (getParent() != null && getWidthPercentage() != -1f) {
            LayoutItem<?> that = this;
            return Math.round((that.getParent().getWidth() - (2 * that.getParent().getHorizontalPadding())) * getWidthPercentage());
        } else {
            return width - (2 * horizontalPadding);
        }
    }

    public LayoutItemText color(int color) {
        this.color = color;
        return this;
    }

    public int getColor() {
        return this.color;
    }

    public LayoutItemText centerHorizontal() {
        this.centerHorizontal = true;
        return this;
    }

    public LayoutItemText centerVertical() {
        this.centerVertical = true;
        return this;
    }
}
