// Stand-in for the host (Minecraft): Packet, only the members this mod calls.
package net.minecraft.network.protocol;

public interface Packet<T> {
}
