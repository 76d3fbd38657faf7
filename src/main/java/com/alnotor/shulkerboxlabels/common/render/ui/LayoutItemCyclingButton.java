/*
 * A settings button that shows a fixed label on the left and, in a column on the right, the option
 * currently selected from a fixed list, stepping through that list when cycled. Options are
 * matched by their lowercased value, so the initial string and setValue find an option regardless
 * of case, and a string that matches nothing leaves the index at -1 and draws an empty option.
 * attachScreen must run before the dynamic getHeight has a meaningful split, because it sets the
 * column fraction that both use. cycle advances and wraps, then reports the new value to the
 * consumer from onChange; setValue moves the index without reporting.
 */
package com.alnotor.shulkerboxlabels.common.render.ui;

import com.alnotor.shulkerboxlabels.common.config.ConfigScreen;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.network.chat.Component;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.util.FormattedCharSequence;

public class LayoutItemCyclingButton extends LayoutItemButton {

    /**
     * -1 means no option is selected: getOptionText returns empty text for it, and the first
     * cycle() moves it to index 0.
     */
    private int currentOptionIndex = -1;
    private final List<LayoutItemCyclingButtonOption> options = new ArrayList<>();
    /**
     * Widest option label in pixels, measured once at construction so the option column does not
     * resize as the selection changes; 0 when no font is available yet.
     */
    private final int maxTextWidth;

    private final Component buttonLabel;
    /**
     * Share of the button width given to the option column; it stays 0 until attachScreen computes
     * it.
     */
    private float textWidthPercentage;
    private Consumer<String> stringConsumer;

    public LayoutItemCyclingButton(final Component buttonLabel, final String initialOption, final LayoutItemCyclingButtonOption... options) {
        super(Component.literal(initialOption));

        Collections.addAll(this.options, options);
        this.buttonLabel = buttonLabel;
        // Stored values are lowercased by the option constructor, so lowercasing here makes the
        // match case-insensitive; indexOf gives -1 when nothing matches.
        this.currentOptionIndex = this.options.stream().map(LayoutItemCyclingButtonOption::getValue).toList().indexOf(initialOption.toLowerCase());

        this.maxTextWidth = getMaxTextWidth();

        // Runs after the widths are measured; the label and the option are drawn by the children
        // built in attachScreen, not by this text.
        text(Component.literal(""));
    }

    @Override
    public LayoutItemCyclingButton attachScreen(final ConfigScreen parentScreen) {
        super.attachScreen(parentScreen);

        // Option column width plus its padding, as a fraction: with the widest label 60,
        // horizontal padding 4 and button width 200 it is (60 + 8) / 200 = 0.34, and the label
        // keeps 0.66.
        textWidthPercentage = (float) (maxTextWidth + getHorizontalPadding() * 2) / getWidth();

        // The box copies this button's position, size and padding and splits it horizontally into
        // the label text and the option column.
        LayoutItem<?> boundingBox = new LayoutItem<>()
                .x(getX())
                .y(getY())
                .width(getWidth())
                .height(getHeight())
                .horizontalPadding(getHorizontalPadding())
                .verticalPadding(getVerticalPadding())
                .horizontalLayout()
                .children(
                        new LayoutItemText(buttonLabel)
                                .fullHeight()
                                .widthPercentage(1.0f - textWidthPercentage)
                                .centerVertical(),
                        new LayoutItem<>()
                                .fullHeight()
                                .widthPercentage(textWidthPercentage)
                                .disableScissor()
                                .draw((ctx, x, y, w, h, deltaTicks) -> {
                                    final Font textRenderer = Minecraft.getInstance().font;
                                    if (textRenderer == null) {
                                        return;
                                    }

                                    // Draw faint background
                                    ctx.fill(-getHorizontalPadding() / 2,
                                            -getVerticalPadding() / 2,
                                            w + getHorizontalPadding() / 2,
                                            h + getVerticalPadding() / 2,
                                            0x11ffffff);

                                    // Draw text
                                    Component optionText = getOptionText();
                                    // Centres the option inside the column: with w = 68 and a text
                                    // width of 40 it starts at x = 34 - 20 = 14.
                                    ctx.text(textRenderer,
                                            optionText,
                                            w / 2 - (textRenderer.width(optionText)) / 2,
                                            h / 2 - (textRenderer.lineHeight / 2),
                                            0xffffffff,
                                            false);

                                })
                );

        // The box is attached to the same screen but is not kept in a field.
        boundingBox.attachScreen(parentScreen);

        return this;
    }

    @Override
    public int getHeight() {
        if (isDynamicHeight()) {
            final Font textRenderer = Minecraft.getInstance().font;
            if (textRenderer == null) {
                return 0;
            }

            // Dynamic height wraps the label to its width share, what the option column set in
            // attachScreen leaves.
            List<FormattedCharSequence> lines = textRenderer.split(buttonLabel, (int) Math.floor(getWidth() * (1.0f - textWidthPercentage)));

            // Example: two wrapped lines at lineHeight 9 with vertical padding 4 give 2 * 9 + 4 *
            // 2 = 26.
            return textRenderer.lineHeight * lines.size() + getVerticalPadding() * 2;
        } else {
            return super.getHeight();
        }
    }

    private Component getOptionText() {
        if (currentOptionIndex == -1) {
            return Component.literal("");
        }

        return options.get(currentOptionIndex).getLabel();
    }

    /**
     * Returns 0 for an empty option list as well as when no font is loaded.
     */
    private int getMaxTextWidth() {
        final Font textRenderer = Minecraft.getInstance().font;
        if (textRenderer == null) {
            return 0;
        }

        int w = 0;
        for (final LayoutItemCyclingButtonOption opt : options) {
            w = Math.max(w, textRenderer.width(opt.getLabel()));
        }

        return w;
    }

    /**
     * Wraps from the last index back to 0: with three options, index 2 becomes 3 and then 0.
     */
    public void cycle() {
        currentOptionIndex++;

        if (currentOptionIndex >= options.size()) {
            currentOptionIndex = 0;
        }

        if (stringConsumer != null) {
            LayoutItemCyclingButtonOption option = options.get(currentOptionIndex);
            if (option != null) {
                stringConsumer.accept(option.getValue());
            }
        }
    }

    /**
     * Does not call the onChange consumer; a value with no matching option sets the index to -1.
     */
    public void setValue(String value) {
        this.currentOptionIndex =options.stream().map(LayoutItemCyclingButtonOption::getValue)
                .toList()
                .indexOf(value.toLowerCase());
    }

    /**
     * Holds one consumer; a later call replaces it.
     */
    public LayoutItemCyclingButton onChange(final Consumer<String> consumer) {
        this.stringConsumer = consumer;
        return this;
    }
}
