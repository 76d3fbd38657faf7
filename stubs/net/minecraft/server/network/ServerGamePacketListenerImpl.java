// Stand-in for the host (Minecraft): ServerGamePacketListenerImpl, only the members this mod calls.
package net.minecraft.server.network;

import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class ServerGamePacketListenerImpl {
    private final Set<Identifier> clientChannels;

    public ServerGamePacketListenerImpl(Set<Identifier> clientChannels) {
        this.clientChannels = Set.copyOf(clientChannels);
    }

    /**
     * Whether the player's client registered this payload type.
     */
    public boolean hasChannel(CustomPacketPayload.Type<?> type) {
        return clientChannels.contains(type.id());
    }

    /**
     * Pick-block with data: the picked item takes the block entity's components.
     */
    public static void addBlockDataToItem(BlockState state, ServerLevel level, BlockPos pos, ItemStack stack) {
        BlockEntity blockEntity = level.getBlockEntity(pos);
        if (blockEntity != null) {
            blockEntity.components().keySet().forEach(type -> copy(blockEntity, type, stack));
        }
    }

    private static <T> void copy(BlockEntity blockEntity, net.minecraft.core.component.DataComponentType<T> type, ItemStack stack) {
        stack.set(type, blockEntity.components().get(type));
    }
}
