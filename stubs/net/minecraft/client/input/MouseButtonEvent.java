// Stand-in for the host (Minecraft): MouseButtonEvent, only the members this mod calls.
package net.minecraft.client.input;

/**
 * A mouse button pressed at a point of the scaled screen; button 0 is the left one.
 */
public record MouseButtonEvent(double x, double y, int button) implements InputWithModifiers {
}
