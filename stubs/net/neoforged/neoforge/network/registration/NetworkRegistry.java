// Stand-in for the host (NeoForge): NetworkRegistry, only the members this mod calls.
package net.neoforged.neoforge.network.registration;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

/**
 * The payload types registered on the client, each with its codec and handler.
 */
public class NetworkRegistry {
    public record ClientboundEntry<T extends CustomPacketPayload>(StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
    }

    private static final Map<Identifier, ClientboundEntry<?>> CLIENTBOUND = new HashMap<>();

    static <T extends CustomPacketPayload> void registerClientbound(CustomPacketPayload.Type<T> type, StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
        CLIENTBOUND.put(type.id(), new ClientboundEntry<>(codec, handler));
    }

    public static ClientboundEntry<?> getClientbound(Identifier id) {
        return CLIENTBOUND.get(id);
    }

    /**
     * The channels a client with these registrations announces when it joins.
     */
    public static java.util.Set<Identifier> clientChannels() {
        return java.util.Set.copyOf(CLIENTBOUND.keySet());
    }
}
