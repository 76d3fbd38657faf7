// Stand-in for the host (Minecraft): Tag, only the members this mod calls.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.Optional;

public interface Tag {
    byte TAG_BYTE = 1;
    byte TAG_INT = 3;
    byte TAG_FLOAT = 5;
    byte TAG_STRING = 8;
    byte TAG_COMPOUND = 10;

    byte getId();

    Tag copy();

    void write(DataOutput output) throws IOException;

    default Optional<CompoundTag> asCompound() {
        return this instanceof CompoundTag compound ? Optional.of(compound) : Optional.empty();
    }

    static Tag read(byte id, DataInput input) throws IOException {
        return switch (id) {
            case TAG_BYTE -> new ByteTag(input.readByte());
            case TAG_INT -> new IntTag(input.readInt());
            case TAG_FLOAT -> new FloatTag(input.readFloat());
            case TAG_STRING -> new StringTag(input.readUTF());
            case TAG_COMPOUND -> CompoundTag.readBody(input);
            // This stub reads five tag types; real Minecraft reads every NBT type, lists and longs
            // included.
            default -> throw new IOException("Unknown tag type " + id);
        };
    }
}
