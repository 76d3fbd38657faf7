/*
 * A payload with no fields that a server sends as a bare signal. Receiving it at all is the whole
 * message, and the type identifier is what tells it apart from the other payloads.
 */
package com.alnotor.shulkerboxlabels.common.networking;

import com.alnotor.shulkerboxlabels.common.Common;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

/**
 * Sent by servers that only tell that the mod is installed, without its version.
 */
public record ModInstalledS2CPayload() implements CustomPacketPayload {
    public static final Type<ModInstalledS2CPayload> TYPE = new Type<>(Identifier.fromNamespaceAndPath(Common.MOD_ID_NEOFORGE, "mod_installed"));
    /**
     * StreamCodec.unit writes no bytes and decodes to this one fixed instance.
     */
    public static final StreamCodec<FriendlyByteBuf, ModInstalledS2CPayload> CODEC = StreamCodec.unit(new ModInstalledS2CPayload());

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
