// Stand-in for the host (Minecraft): NbtOps, only the members this mod calls.
package net.minecraft.nbt;

import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

public class NbtOps implements DynamicOps<Tag> {
    public static final NbtOps INSTANCE = new NbtOps();

    protected NbtOps() {
    }

    public Tag empty() {
        // Real NbtOps gives the end tag here, not a compound.
        return new CompoundTag();
    }

    public Tag createString(String value) {
        return new StringTag(value);
    }

    public Tag createInt(int value) {
        return new IntTag(value);
    }

    public DataResult<String> getStringValue(Tag input) {
        return input instanceof StringTag tag ? DataResult.success(tag.value()) : DataResult.error(() -> "Not a string: " + input);
    }

    public DataResult<Number> getNumberValue(Tag input) {
        // Only an IntTag is a number here, unlike real NbtOps, which takes every numeric tag such
        // as FloatTag.
        return input instanceof IntTag tag ? DataResult.success(tag.value()) : DataResult.error(() -> "Not a number: " + input);
    }

    public DataResult<Tag> mergeToMap(Tag map, String key, Tag value) {
        if (!(map instanceof CompoundTag compound)) {
            return DataResult.error(() -> "Not a map: " + map);
        }
        CompoundTag merged = compound.copy();
        merged.put(key, value);
        return DataResult.success(merged);
    }

    public DataResult<Tag> get(Tag input, String key) {
        if (input instanceof CompoundTag compound && compound.get(key) != null) {
            return DataResult.success(compound.get(key));
        }
        return DataResult.error(() -> "No key " + key + " in " + input);
    }

    /**
     * Only NBT is served here, so the other ops are NBT ops too.
     */
    @SuppressWarnings("unchecked")
    public <U> U convertTo(DynamicOps<U> outOps, Tag input) {
        return (U) input.copy();
    }
}
