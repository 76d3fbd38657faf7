/*
 * Carries the server's version numbers to the client as one int array, under its own type
 * identifier.
 */
package com.alnotor.shulkerboxlabels.common.networking;

import com.alnotor.shulkerboxlabels.common.Common;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

/**
 * The server's mod version as major, minor and patch.
 */
public record ModVersionS2CPayload(int[] version) implements CustomPacketPayload {
    public static final Type<ModVersionS2CPayload> TYPE = new Type<>(Identifier.fromNamespaceAndPath(Common.MOD_ID_NEOFORGE, "mod_version"));
    /**
     * The array is written as a VarInt length followed by each element as a VarInt, so small
     * numbers take one byte each. The decoder takes whatever length was sent.
     */
    public static final StreamCodec<FriendlyByteBuf, ModVersionS2CPayload> CODEC = StreamCodec.of(
            (buf, payload) -> buf.writeVarIntArray(payload.version()),
            buf -> new ModVersionS2CPayload(buf.readVarIntArray()));

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
