package com.alnotor.shulkerboxlabels.ui;

import com.alnotor.shulkerboxlabels.config.ConfigScreen;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_5481;

/**
 * Button with a fixed label on the left and the selected option centred on the right. Clicking
 * cycles through the options. An index of -1 means no option matches, and the right side then
 * shows empty text.
 */
@Environment(EnvType.CLIENT)
public class LayoutItemCyclingButton extends LayoutItemButton {

    private int currentOptionIndex = -1;
    private final List<LayoutItemCyclingButtonOption> options = new ArrayList<>();
    private final int maxTextWidth;

    private final class_2561 buttonLabel;
    private float textWidthPercentage;
    private Consumer<String> stringConsumer;

    public LayoutItemCyclingButton(final class_2561 buttonLabel, final String initialOption, final LayoutItemCyclingButtonOption... options) {
        super(class_2561.method_43470(initialOption));

        Collections.addAll(this.options, options);
        this.buttonLabel = buttonLabel;
        // The initial option is lowercased before the lookup because option values are stored
        // lowercase. An unmatched value leaves the index at -1.
        this.currentOptionIndex = this.options.stream().map(LayoutItemCyclingButtonOption::getValue).toList().indexOf(initialOption.toLowerCase());

        // Measured once, here. If no text renderer exists yet, this is 0 and the option column
        // only gets room for padding.
        this.maxTextWidth = getMaxTextWidth();

        // The initial option text given to super is replaced with empty text. The label and option
        // are drawn by the children built in attachScreen.
        text(class_2561.method_43470(""));
    }

    @Override
    public LayoutItemCyclingButton attachScreen(final ConfigScreen parentScreen) {
        super.attachScreen(parentScreen);

        // The option column gets the widest option plus padding on both sides. For example, widest
        // 40, padding 4 and width 200 give (40 + 8) / 200 = 0.24. Until this runs the share is 0,
        // which affects getHeight in dynamic mode.
        textWidthPercentage = (float) (maxTextWidth + getHorizontalPadding() * 2) / getWidth();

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
                                .draw((ctx, w, h, deltaTicks) -> {
                                    final class_327 textRenderer = class_310.method_1551().field_1772;
                                    if (textRenderer == null) {
                                        return;
                                    }

                                    // Draw faint background
                                    ctx.method_25294(-getHorizontalPadding() / 2,
                                            -getVerticalPadding() / 2,
                                            w + getHorizontalPadding() / 2,
                                            h + getVerticalPadding() / 2,
                                            0x11ffffff);

                                    // Draw text
                                    class_2561 optionText = getOptionText();
                                    // Centred using the width of the current option's own text,
                                    // not the widest option.
                                    ctx.method_51439(textRenderer,
                                            optionText,
                                            w / 2 - (textRenderer.method_27525(getOptionText())) / 2,
                                            h / 2 - (textRenderer.field_2000 / 2),
                                            0xffffffff,
                                            false);

                                })
                );

        boundingBox.attachScreen(parentScreen);

        return this;
    }

    @Override
    public int getHeight() {
        if (isDynamicHeight()) {
            final class_327 textRenderer = class_310.method_1551().field_1772;
            if (textRenderer == null) {
                return 0;
            }

            // Dynamic height wraps the label to the width share set in attachScreen.
            List<class_5481> lines = textRenderer.method_1728(buttonLabel, (int) Math.floor(getWidth() * textWidthPercentage));

            // For example, 2 lines at font height 9 with vertical padding 3 give 18 + 6 = 24.
            return textRenderer.field_2000 * lines.size() + getVerticalPadding() * 2;
        } else {
            return super.getHeight();
        }
    }

    private class_2561 getOptionText() {
        if (currentOptionIndex == -1) {
            return class_2561.method_43470("");
        }

        return options.get(currentOptionIndex).getLabel();
    }

    private int getMaxTextWidth() {
        final class_327 textRenderer = class_310.method_1551().field_1772;
        if (textRenderer == null) {
            return 0;
        }

        int w = 0;
        for (final LayoutItemCyclingButtonOption opt : options) {
            w = Math.max(w, textRenderer.method_27525(opt.getLabel()));
        }

        return w;
    }

    /**
     * Moving past the last option wraps to 0. From -1, the first click selects option 0.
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
     * Does not notify the change consumer. An unmatched value sets the index to -1.
     */
    public void setValue(String value) {
        this.currentOptionIndex =options.stream().map(LayoutItemCyclingButtonOption::getValue)
                .toList()
                .indexOf(value.toLowerCase());
    }

    /**
     * Only one consumer is kept; a later call replaces the earlier one.
     */
    public LayoutItemCyclingButton onChange(final Consumer<String> consumer) {
        this.stringConsumer = consumer;
        return this;
    }
}
