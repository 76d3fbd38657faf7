// Stand-in for the host (NeoForge): PacketDistributor, only the members this mod calls.
package net.neoforged.neoforge.network;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.handling.IPayloadHandler;
import net.neoforged.neoforge.network.registration.NetworkRegistry;

/**
 * Sends a payload to a player's client: it is written with its codec, read back on the client
 * side and handed to the client's handler for its type.
 */
public class PacketDistributor {
    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) {
        if (!player.connection.hasChannel(payload.type())) {
            throw new IllegalStateException("The client of " + player + " has no channel " + payload.type().id());
        }
        deliver(NetworkRegistry.getClientbound(payload.type().id()), payload, player);
    }

    @SuppressWarnings("unchecked")
    private static <T extends CustomPacketPayload> void deliver(NetworkRegistry.ClientboundEntry<T> entry, CustomPacketPayload payload, Player receiver) {
        RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf();
        ((StreamCodec<RegistryFriendlyByteBuf, T>) entry.codec()).encode(buffer, (T) payload);
        T received = ((StreamCodec<RegistryFriendlyByteBuf, T>) entry.codec()).decode(buffer);
        IPayloadContext context = () -> receiver;
        ((IPayloadHandler<T>) entry.handler()).handle(received, context);
    }
}
