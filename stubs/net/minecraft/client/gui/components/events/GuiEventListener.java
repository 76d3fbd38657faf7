// Stand-in for the host (Minecraft): GuiEventListener, only the members this mod calls.
package net.minecraft.client.gui.components.events;

import net.minecraft.client.input.MouseButtonEvent;

public interface GuiEventListener {
    default boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        return false;
    }

    void setFocused(boolean focused);
}
