// Stand-in for the host (Minecraft): ActiveTextCollector, only the members this mod calls.
package net.minecraft.client.gui;

/**
 * Where a widget's text goes: the graphics it draws into.
 */
public record ActiveTextCollector(GuiGraphicsExtractor graphics) {
}
