// Stand-in for the host (Minecraft): IntTag, only the members this mod calls.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public record IntTag(int value) implements Tag {
    public byte getId() { return TAG_INT; }
    public Tag copy() { return this; }
    public void write(DataOutput output) throws IOException { output.writeInt(value); }
}
