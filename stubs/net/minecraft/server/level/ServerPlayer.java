// Stand-in for the host (Minecraft): ServerPlayer, only the members this mod calls.
package net.minecraft.server.level;

import java.util.Set;

import net.minecraft.resources.Identifier;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public ServerGamePacketListenerImpl connection;

    /**
     * A player whose client announced the given payload channels.
     */
    public ServerPlayer(ServerLevel level, Set<Identifier> clientChannels) {
        super(level);
        this.connection = new ServerGamePacketListenerImpl(clientChannels);
    }
}
