// Stand-in for the host (Minecraft): StringUtil, only the members this mod calls.
package net.minecraft.util;

public class StringUtil {
    public static boolean isBlank(String text) {
        return text == null || text.isBlank();
    }
}
