/*
 * Layout item backed by an InternalLayoutItemButtonExtended widget. The widget reads this item's
 * geometry and press action when it renders and when it is pressed, so changes made later through
 * onPress or text take effect without rebuilding the widget.
 */
package com.alnotor.shulkerboxlabels.common.render.ui;

import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

public class LayoutItemButton extends LayoutItem<LayoutItemButton>
{
    private Component text;
    private final InternalLayoutItemButtonExtended btn;
    /**
     * Defaults to a no-op so the widget can call it unconditionally.
     */
    private Button.OnPress pressAction = btn -> {};
    private String configKey;

    public LayoutItemButton(Component text) {
        this.text = text;
        // Built with the geometry as it is at construction; the widget copies the real layout on
        // its first render.
        this.btn = new InternalLayoutItemButtonExtended(getX(), getY(), getWidth(), getHeight(), this.text, (btn) -> {}, this);
    }

    public LayoutItemButton text(Component text)
    {
        this.text = text;
        this.btn.setText(this.text);

        return this;
    }

    public Component getText() {
        return text;
    }

    public InternalLayoutItemButtonExtended getButtonWidget()
    {
        return btn;
    }

    public Button.OnPress getPressAction() {
        return pressAction;
    }

    /**
     * Goes only to the widget, so the inherited background field stays 0.
     */
    @Override
    public LayoutItemButton backgroundColor(int backgroundColor) {
        this.btn.setBackgroundColor(backgroundColor);

        return this;
    }

    public LayoutItemButton onPress(Button.OnPress pressAction)
    {
        this.pressAction = pressAction;

        return this;
    }

    public LayoutItemButton configKey(String configKey)
    {
        this.configKey = configKey;

        return this;
    }

    public String getConfigKey()
    {
        return configKey;
    }
}
