// Stand-in for the host (Minecraft): BlockGetter, only the members this mod calls.
package net.minecraft.world.level;

public interface BlockGetter {
}
