/*
 * Vanilla button widget that mirrors a LayoutItemButton. On each render it copies the layout
 * item's computed position and size before drawing. On each press it runs the layout item's press
 * action, then toggles a checkbox or cycles a cycling button. The layout item, not this widget,
 * decides geometry and press behaviour.
 */
package com.alnotor.shulkerboxlabels.common.render.ui;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.input.InputWithModifiers;
import net.minecraft.network.chat.Component;


public class InternalLayoutItemButtonExtended extends Button
{
    private Component text;
    private final LayoutItemButton layoutItemButton;
    /**
     * 0 means no background fill; LayoutItemButton.backgroundColor forwards its value here.
     */
    private int backgroundColor = 0;

    protected InternalLayoutItemButtonExtended(int x, int y, int width, int height, Component messageText, Button.OnPress pressAction, LayoutItemButton layoutItemButton) {
        super(x, y, width, height, messageText, pressAction, Button.DEFAULT_NARRATION);
        this.text = messageText;
        this.layoutItemButton = layoutItemButton;
    }

    @Override
    protected void extractContents(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY, float deltaTicks)
    {
        renderButtonContent(guiGraphics);
    }

    private void renderButtonContent(GuiGraphicsExtractor guiGraphics)
    {
        // LayoutItem recomputes its geometry from its parent chain on every call, so syncing each
        // frame keeps the widget's hit area in step with layout changes such as hidden siblings.
        if (getX() != layoutItemButton.getX()) {
            setX(layoutItemButton.getX());
        }
        if (getY() != layoutItemButton.getY()) {
            setY(layoutItemButton.getY());
        }
        if (getWidth() != layoutItemButton.getWidth()) {
            setWidth(layoutItemButton.getWidth());
        }
        if (getHeight() != layoutItemButton.getHeight()) {
            setHeight(layoutItemButton.getHeight());
        }

        if (backgroundColor != 0) {
            guiGraphics.fill(getX(), getY(), getX() + getWidth(), getY() + getHeight(), backgroundColor);
        }

        // Drawn after the background, so hover darkens it with semi-transparent black.
        if (this.isHovered()) {
            guiGraphics.fill(getX(), getY(), getX() + getWidth(), getY() + getHeight(), 0x88000000);
        }

        // The label scrolls when it is wider than the button; -1 draws it in opaque white.
        this.extractScrollingStringOverContents(guiGraphics.textRenderer(), this.text, -1);
        if (this.isFocused()) {
            guiGraphics.outline(this.getX(), this.getY(), this.getWidth(), this.getHeight(), -1);
        }
    }

    @Override
    public void onPress(InputWithModifiers inputWithModifiers)
    {
        // super.onPress runs the action given to the constructor first; LayoutItemButton passes a
        // no-op there.
        super.onPress(inputWithModifiers);
        onPressHandler();
    }

    private void onPressHandler()
    {
        // Runs before toggle or cycle, so the action sees the state from before the change.
        layoutItemButton.getPressAction().onPress(this);

        if (layoutItemButton instanceof LayoutItemCheckbox checkbox) {
            checkbox.toggle();
        } else if (layoutItemButton instanceof LayoutItemCyclingButton cyclingButton) {
            cyclingButton.cycle();
        }
    }

    public void setText(Component text)
    {
        this.text = text;
    }

    public void setBackgroundColor(int backgroundColor)
    {
        this.backgroundColor = backgroundColor;
    }
}
