// Stand-in for the host (Minecraft): ItemStack, only the members this mod calls.
package net.minecraft.world.item;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.component.DataComponentMap;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.ItemLike;

/**
 * An item, a count and the components set on this stack.
 */
public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack((Item) null, 0);

    /**
     * Writes {id, count, components: {component id: value}} and reads it back.
     */
    public static final Codec<ItemStack> CODEC = new Codec<>() {
        public <T> DataResult<T> encode(ItemStack stack, DynamicOps<T> ops, T prefix) {
            if (stack.isEmpty()) {
                return DataResult.error(() -> "Empty stacks are not encoded");
            }
            T components = ops.empty();
            for (Map.Entry<DataComponentType<?>, Object> entry : stack.components.entrySet()) {
                DataResult<T> value = encodeComponent(entry.getKey(), entry.getValue(), ops);
                if (value.isError()) return value;
                components = ops.mergeToMap(components, entry.getKey().id(), value.result().orElseThrow()).result().orElseThrow();
            }
            T encodedComponents = components;
            return ops.mergeToMap(prefix, "id", ops.createString(BuiltInRegistries.ITEM.getKey(stack.item).toString()))
                    .flatMap(map -> ops.mergeToMap(map, "count", ops.createInt(stack.count)))
                    .flatMap(map -> ops.mergeToMap(map, "components", encodedComponents));
        }

        @SuppressWarnings("unchecked")
        private <T, C> DataResult<T> encodeComponent(DataComponentType<C> type, Object value, DynamicOps<T> ops) {
            return type.codec().encodeStart(ops, (C) value);
        }

        public <T> DataResult<Pair<ItemStack, T>> decode(DynamicOps<T> ops, T input) {
            DataResult<String> id = ops.get(input, "id").flatMap(ops::getStringValue);
            if (id.isError()) return DataResult.error(() -> "No item id: " + input);
            Item item = BuiltInRegistries.ITEM.getValue(Identifier.parse(id.result().orElseThrow()));
            if (item == null) return DataResult.error(() -> "Unknown item: " + id.result().orElseThrow());
            int count = ops.get(input, "count").flatMap(ops::getNumberValue).result().map(Number::intValue).orElse(1);
            ItemStack stack = new ItemStack(item, count);
            T components = ops.get(input, "components").result().orElse(null);
            if (components != null) {
                for (DataComponentType<?> type : DataComponents.ALL) {
                    T value = ops.get(components, type.id()).result().orElse(null);
                    if (value != null && !decodeComponent(stack, type, ops, value)) {
                        return DataResult.error(() -> "Bad component " + type.id());
                    }
                }
            }
            return DataResult.success(Pair.of(stack, ops.empty()));
        }

        private <T, C> boolean decodeComponent(ItemStack stack, DataComponentType<C> type, DynamicOps<T> ops, T value) {
            C decoded = type.codec().parse(ops, value).result().orElse(null);
            stack.set(type, decoded);
            return decoded != null;
        }
    };

    /**
     * Sends the stack as its codec's NBT; an empty stack as an empty compound.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, ItemStack> STREAM_CODEC = StreamCodec.of(
            (buf, stack) -> buf.writeNbt(stack.isEmpty() ? new CompoundTag() : CODEC.encodeStart(NbtOps.INSTANCE, stack).result().orElseThrow()),
            buf -> {
                // Stacks travel as NBT here; the game's stream codec writes the count, the item
                // and the component patch as binary fields and rejects empty stacks, which only
                // its optional stream codec allows.
                Tag tag = buf.readNbt();
                return tag instanceof CompoundTag compound && compound.isEmpty() ? EMPTY : CODEC.parse(NbtOps.INSTANCE, tag).result().orElseThrow();
            });

    private final Item item;
    private int count;
    private final Map<DataComponentType<?>, Object> components = new LinkedHashMap<>();

    public ItemStack(ItemLike item) {
        this(item, 1);
    }

    public ItemStack(ItemLike item, int count) {
        this.item = item == null ? null : item.asItem();
        this.count = count;
    }

    public Item getItem() {
        return isEmpty() ? Items.AIR : item;
    }

    public int getCount() {
        return isEmpty() ? 0 : count;
    }

    public boolean isEmpty() {
        return item == null || item == Items.AIR || count <= 0;
    }

    public boolean is(Item other) {
        return getItem() == other;
    }

    public ItemStack copy() {
        if (isEmpty()) {
            return EMPTY;
        }
        ItemStack copy = new ItemStack(item, count);
        copy.components.putAll(components);
        return copy;
    }

    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<? extends T> type) {
        // Reads only the components set on this stack; the game falls back to the item's default
        // components, so a type never set gives null here where the game gives the item's default.
        return (T) components.get(type);
    }

    public <T> T getOrDefault(DataComponentType<? extends T> type, T fallback) {
        T value = get(type);
        return value != null ? value : fallback;
    }

    public boolean has(DataComponentType<?> type) {
        return components.containsKey(type);
    }

    public <T> T set(DataComponentType<T> type, T value) {
        T old = get(type);
        if (value == null) {
            components.remove(type);
        } else {
            components.put(type, value);
        }
        return old;
    }

    public <T> T remove(DataComponentType<? extends T> type) {
        T old = get(type);
        components.remove(type);
        return old;
    }

    /**
     * The map holds only the components set on this stack, without the item defaults that the game
     * merges in.
     */
    public DataComponentMap getComponents() {
        DataComponentMap.Builder builder = DataComponentMap.builder();
        components.forEach((type, value) -> setInto(builder, type, value));
        return builder.build();
    }

    @SuppressWarnings("unchecked")
    private static <T> void setInto(DataComponentMap.Builder builder, DataComponentType<T> type, Object value) {
        builder.set(type, (T) value);
    }

    public Component getHoverName() {
        Component customName = get(DataComponents.CUSTOM_NAME);
        return customName != null ? customName : getItem().getName(this);
    }

    /**
     * Whether the stack shows the enchantment glint; no stack here is enchanted.
     */
    public boolean hasFoil() {
        // The game returns true for an enchanted stack, or as the glint override component says.
        return false;
    }

    public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) {
        return a.getItem() == b.getItem() && (a.isEmpty() && b.isEmpty() || a.components.equals(b.components));
    }

    public static boolean matches(ItemStack a, ItemStack b) {
        return a == b || a.getCount() == b.getCount() && isSameItemSameComponents(a, b);
    }
}
