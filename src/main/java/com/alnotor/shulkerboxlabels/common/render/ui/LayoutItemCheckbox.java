/*
 * Checkbox built on LayoutItemButton. The underlying widget gets an empty label and only handles
 * input and hover. attachScreen adds a separate overlay tree over the same rectangle, where 85% of
 * the width holds the wrapped label and 15% holds an 8-pixel box. Presses reach toggle through the
 * widget, which flips the state and reports it to the callback.
 */
package com.alnotor.shulkerboxlabels.common.render.ui;

import com.alnotor.shulkerboxlabels.common.config.ConfigScreen;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

public class LayoutItemCheckbox extends LayoutItemButton
{
    private final Component text;
    /**
     * Fraction of the width used to wrap the label when getHeight measures dynamic height.
     */
    private final float textWidth = 0.8f;
    private boolean checkable = true;
    private int checkboxColor = 0xFFFFFFFF;
    private Consumer<Boolean> checkedCallback;
    private boolean checked = false;

    public LayoutItemCheckbox(Component text) {
        // An empty widget label keeps the text from being drawn twice; the overlay draws it
        // instead.
        super(Component.literal(""));
        this.text = text;
    }

    /**
     * Sets the state without calling the checked callback.
     */
    public LayoutItemCheckbox checked(boolean checked) {
        this.checked = checked;
        return this;
    }

    public LayoutItemCheckbox onChecked(Consumer<Boolean> checked)
    {
        checkedCallback = checked;

        return this;
    }

    /**
     * Does nothing while the checkbox is not checkable; the callback receives the new value.
     */
    public void toggle()
    {
        if (!isCheckable()) {
            return;
        }

        this.checked = !this.checked;

        if (checkedCallback != null) {
            this.checkedCallback.accept(this.checked);
        }
    }

    @Override
    public LayoutItemCheckbox attachScreen(ConfigScreen parentScreen)
    {
        // Registers the button widget first, then the overlay.
        super.attachScreen(parentScreen);

        // The overlay is a root item whose position and size are copied when this runs, so it does
        // not follow later layout changes. Its draw lambda reads checked each frame, so toggles
        // show at once.
        new LayoutItem<>()
                .x(this.getX())
                .y(this.getY())
                .width(this.getWidth())
                .height(this.getHeight())
                .horizontalPadding(this.getHorizontalPadding())
                .verticalPadding(this.getVerticalPadding())
                .horizontalLayout()
                .children(
                        new LayoutItemText(text)
                                .fullHeight()
                                .widthPercentage(0.85f)
                                .centerVertical(),
                        new LayoutItem<>()
                                .fullHeight()
                                .widthPercentage(0.15f)
                                .draw((ctx, x, y, width, height, deltaTicks) -> {
                                    int size = 8;
                                    int color = this.getCheckboxColor();
                                    // Puts the box at the right edge of the column, centered
                                    // vertically: a 20x14 column translates by (12, 3).
                                    ctx.pose().translate(width - size, (height - size) / 2f);
                                    if (checked) {
                                        ctx.fill(0, 0, size, size, color);
                                    } else {
                                        drawOutline(ctx, size, color);
                                    }
                                    if (!this.isCheckable()) {
                                        // Adds a filled inner square from 2 to 6 to mark the box
                                        // as not checkable.
                                        ctx.fill(2, 2, size-2, size-2, this.getCheckboxColor());
                                    }
                                }))
                .attachScreen(parentScreen);

        return this;
    }

    private void drawOutline(GuiGraphicsExtractor guiGraphics, int size, int color) {
        guiGraphics.fill(0, 0, size, 1, color);
        guiGraphics.fill(size - 1, 0, size, size, color);
        guiGraphics.fill(0, size - 1, size, size, color);
        guiGraphics.fill(0, 0, 1, size, color);
    }

    @Override
    public int getHeight()
    {
        // Wraps the label to floor(width*0.8): width 100 wraps at 80. With three lines, a line
        // height of 9 and vertical padding 2, the height is 3*9+4=31.
        if (isDynamicHeight()) {
            Font textRenderer = Minecraft.getInstance().font;
            List<FormattedCharSequence> lines = textRenderer.split(this.text, (int) Math.floor(this.getWidth() * textWidth));
            return textRenderer.lineHeight * lines.size() + (getVerticalPadding() * 2);
        }

        return super.getHeight();
    }

    public LayoutItemCheckbox setCheckable(boolean checkable)
    {
        this.checkable = checkable;

        return this;
    }

    public boolean isCheckable()
    {
        return this.checkable;
    }

    public LayoutItemCheckbox checkboxColor(int color)
    {
        this.checkboxColor = color;

        return this;
    }

    public int getCheckboxColor()
    {
        return this.checkboxColor;
    }
}
