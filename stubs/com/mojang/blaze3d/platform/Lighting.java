// Stand-in for the host (Minecraft): Lighting, only the members this mod calls.
package com.mojang.blaze3d.platform;

/**
 * The light directions items are drawn with.
 */
public class Lighting {
    public enum Entry {
        LEVEL,
        ITEMS_FLAT,
        ITEMS_3D,
        ENTITY_IN_UI
    }

    private Entry current = Entry.LEVEL;

    public void setupFor(Entry entry) {
        this.current = entry;
    }

    public Entry current() {
        return current;
    }
}
