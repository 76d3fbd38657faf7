// Stand-in for the host (Minecraft): Property, only the members this mod calls.
package net.minecraft.world.level.block.state.properties;

public class Property<T extends Comparable<T>> {
}
