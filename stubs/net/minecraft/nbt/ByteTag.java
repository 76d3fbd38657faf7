// Stand-in for the host (Minecraft): ByteTag, only the members this mod calls.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public record ByteTag(byte value) implements Tag {
    public byte getId() { return TAG_BYTE; }
    public Tag copy() { return this; }
    public void write(DataOutput output) throws IOException { output.writeByte(value); }
}
