// Stand-in for the host (Minecraft): StringTag, only the members this mod calls.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public record StringTag(String value) implements Tag {
    public byte getId() { return TAG_STRING; }
    public Tag copy() { return this; }
    public void write(DataOutput output) throws IOException { output.writeUTF(value); }
}
