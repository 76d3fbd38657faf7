// Stand-in for the host (Minecraft): Component, only the members this mod calls.
package net.minecraft.network.chat;

import net.minecraft.locale.Language;

/**
 * Text: literal, or a translation key resolved from the loaded language files.
 */
public final class Component implements FormattedText {
    private final String literal;
    private final String key;

    private Component(String literal, String key) {
        this.literal = literal;
        this.key = key;
    }

    public static Component literal(String text) {
        return new Component(text, null);
    }

    public static Component translatable(String key) {
        return new Component(null, key);
    }

    public String getString() {
        return key != null ? Language.getInstance().getOrDefault(key) : literal;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Component other && java.util.Objects.equals(literal, other.literal) && java.util.Objects.equals(key, other.key);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(literal, key);
    }
}
