// Stand-in for the host (Minecraft): FormattedCharSequence, only the members this mod calls.
package net.minecraft.util;

/**
 * One line of text ready to draw.
 */
public interface FormattedCharSequence {
    String getString();

    static FormattedCharSequence forward(String text) {
        return () -> text;
    }
}
