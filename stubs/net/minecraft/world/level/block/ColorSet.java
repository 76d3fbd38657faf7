// Stand-in for the host (Minecraft): ColorSet, only the members this mod calls.
package net.minecraft.world.level.block;

/**
 * The dyed variants of one kind of block; only the colours the mod names.
 */
public record ColorSet<T extends Block>(T white, T lightBlue, T red) {
}
