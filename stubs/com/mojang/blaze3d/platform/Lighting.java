// Stand-in for the host (Minecraft): Lighting, only the members this mod calls.
package com.mojang.blaze3d.platform;

/**
 * The light directions items are drawn with.
 */
public class Lighting {
    public enum Entry {
        ITEMS_FLAT,
        ITEMS_3D
    }

    public void setupFor(Entry entry) {
    }
}
