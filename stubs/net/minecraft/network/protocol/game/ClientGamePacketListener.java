// Stand-in for the host (Minecraft): ClientGamePacketListener, only the members this mod calls.
package net.minecraft.network.protocol.game;

public interface ClientGamePacketListener {
}
