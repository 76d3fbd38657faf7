/*
 * Sends a label item from the server to the client together with the id of the container menu it
 * belongs to. The client can then match the label to the screen that this menu opens.
 */
package com.alnotor.shulkerboxlabels.common.networking;

import com.alnotor.shulkerboxlabels.common.Common;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;

/**
 * The label of an opened shulker box, keyed by the id of the container menu it opened.
 */
public record ShulkerBoxMenuIconS2CPayload(int containerId, ItemStack label) implements CustomPacketPayload {
    public static final Type<ShulkerBoxMenuIconS2CPayload> TYPE = new Type<>(Identifier.fromNamespaceAndPath(Common.MOD_ID_NEOFORGE, "shulker_box_menu_icon"));
    /**
     * The container id is written first as a VarInt, then the stack with ItemStack.STREAM_CODEC,
     * and the constructor receives them in that order. A RegistryFriendlyByteBuf is required
     * because item stacks are encoded through registries.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, ShulkerBoxMenuIconS2CPayload> CODEC = StreamCodec.composite(
            ByteBufCodecs.VAR_INT, ShulkerBoxMenuIconS2CPayload::containerId,
            ItemStack.STREAM_CODEC, ShulkerBoxMenuIconS2CPayload::label,
            ShulkerBoxMenuIconS2CPayload::new);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
