// Stand-in for the host (Minecraft): BlockEntity, only the members this mod calls.
package net.minecraft.world.level.block.entity;

import com.mojang.serialization.DynamicOps;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponentMap;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.Tag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.resources.RegistryOps;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class BlockEntity {
    private final BlockPos worldPosition;
    private final BlockState blockState;
    private Level level;
    private DataComponentMap components = DataComponentMap.EMPTY;

    public BlockEntity(BlockPos pos, BlockState state) {
        this.worldPosition = pos;
        this.blockState = state;
    }

    public BlockPos getBlockPos() {
        return worldPosition;
    }

    public BlockState getBlockState() {
        return blockState;
    }

    public Level getLevel() {
        return level;
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    public DataComponentMap components() {
        return components;
    }

    public void setComponents(DataComponentMap components) {
        this.components = components;
    }

    /**
     * Takes the components of the item the block was placed from.
     */
    public void applyComponentsFromItemStack(ItemStack stack) {
        this.components = DataComponentMap.builder().addAll(components).addAll(stack.getComponents()).build();
    }

    /**
     * The saved data: the components, each under its id.
     */
    public CompoundTag saveWithoutMetadata(HolderLookup.Provider registries) {
        // Only the components are written here, unlike Minecraft, where saveWithoutMetadata also
        // writes the block entity's own data through saveAdditional, so a subclass's fields never
        // reach this tag.
        DynamicOps<Tag> ops = RegistryOps.create(NbtOps.INSTANCE, registries);
        CompoundTag saved = new CompoundTag();
        CompoundTag componentsTag = new CompoundTag();
        for (DataComponentType<?> type : components.keySet()) {
            componentsTag.put(type.id(), encode(type, ops));
        }
        if (!componentsTag.isEmpty()) {
            saved.put("components", componentsTag);
        }
        return saved;
    }

    private <T> Tag encode(DataComponentType<T> type, DynamicOps<Tag> ops) {
        return type.codec().encodeStart(ops, components.get(type)).result().orElseThrow();
    }

    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        return new CompoundTag();
    }

    public Packet<ClientGamePacketListener> getUpdatePacket() {
        return null;
    }
}
