// Stand-in for the host (Minecraft): FloatTag, only the members this mod calls.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public record FloatTag(float value) implements Tag {
    public byte getId() { return TAG_FLOAT; }
    public Tag copy() { return this; }
    public void write(DataOutput output) throws IOException { output.writeFloat(value); }
}
