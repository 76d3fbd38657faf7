package com.alnotor.shulkerboxlabels.ui;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_5481;

/**
 * Text item that wraps its text to its own width. Hidden items draw nothing and report zero size.
 */
@Environment(EnvType.CLIENT)
public class LayoutItemText extends LayoutItem<LayoutItemText> {

    private int color = 0xffffffff;

    private final class_2561 text;

    private boolean centerVertical = false;
    private boolean centerHorizontal = false;

    public LayoutItemText(class_2561 text) {
        super();

        this.text = text;
    }

    public List<class_5481> getWrappedLines() {
        class_327 textRenderer = class_310.method_1551().field_1772;
        if (textRenderer == null) {
            return List.of();
        }

        // Without a text renderer this gives no lines, so dynamic sizes become 0.
        return textRenderer.method_1728(text, getWidth());
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float deltaTicks) {
        if (isHidden()) {
            return;
        }

        super.method_25394(context, mouseX, mouseY, deltaTicks);

        class_327 textRenderer = class_310.method_1551().field_1772;
        if (textRenderer == null) {
            return;
        }

        List<class_5481> lines = getWrappedLines();

        int startX = getX();
        int startY = getY();

        if (centerVertical) {
            // Offsets by half the free height. For example, height 40 and 2 lines of 9 give 20 - 9
            // = 11.
            startY += getHeight() / 2 - textRenderer.field_2000 * lines.size() / 2;
        }

        if (centerHorizontal) {
            // Centres on the widest wrapped line, not on each line separately.
            startX += getWidth() / 2 - getMaxLineWidth(lines) / 2;
        }

        for (int i = 0; i < lines.size(); i++) {
            class_5481 line = lines.get(i);

            // Each line sits one font height below the previous one.
            context.method_51430(textRenderer, line, startX, startY + (i * textRenderer.field_2000), color, false);
        }
    }

    private int getMaxLineWidth(List<class_5481> lines) {
        class_327 textRenderer = class_310.method_1551().field_1772;
        if (textRenderer == null) {
            return 0;
        }

        int maxWidth = 0;
        for (class_5481 line : lines) {
            maxWidth = Math.max(maxWidth, textRenderer.method_30880(line));
        }
        return maxWidth;
    }

    @Override
    public int getHeight() {
        if (isHidden()) {
            return 0;
        }

        if (isDynamicHeight()) {
            class_327 textRenderer = class_310.method_1551().field_1772;
            if (textRenderer == null) {
                return 0;
            }

            // Dynamic height is just the line count times the font height, with no padding added.
            return getWrappedLines().size() * textRenderer.field_2000;
        } else if (getParent() != null && getHeightPercentage() != -1f) {
            LayoutItem<?> that = this;
            return Math.round((that.getParent().getHeight() - (2 * that.getParent().getVerticalPadding())) * getHeightPercentage());
        } else {
            // A fixed height loses this item's own padding on both sides.
            return height - (2 * verticalPadding);
        }
    }

    @Override
    public int getWidth() {
        if (isHidden()) {
            return 0;
        }

        if (isDynamicWidth()) {
            class_327 textRenderer = class_310.method_1551().field_1772;
            if (textRenderer == null) {
                return 0;
            }

            return getMaxLineWidth(getWrappedLines());
        } else if (getParent() != null && getWidthPercentage() != -1f) {
            LayoutItem<?> that = this;
            // Same as for height: the share of the parent's inner width. For example, 200 - 2*10
            // at 0.25 gives 45.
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
