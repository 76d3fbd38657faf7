// Stand-in for the host (Minecraft): FriendlyByteBuf, only the members this mod calls.
package net.minecraft.network;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Arrays;

import net.minecraft.nbt.Tag;

/**
 * Bytes written at the end and read from the front.
 */
public class FriendlyByteBuf {
    private byte[] bytes = new byte[0];
    private int readerIndex;

    public FriendlyByteBuf writeByte(int value) {
        bytes = Arrays.copyOf(bytes, bytes.length + 1);
        bytes[bytes.length - 1] = (byte) value;
        return this;
    }

    public byte readByte() {
        return bytes[readerIndex++];
    }

    public FriendlyByteBuf writeVarInt(int value) {
        while ((value & ~0x7F) != 0) {
            writeByte((value & 0x7F) | 0x80);
            value >>>= 7;
        }
        return writeByte(value);
    }

    /**
     * Real FriendlyByteBuf throws after five VarInt bytes; this loop has no such limit.
     */
    public int readVarInt() {
        int value = 0;
        for (int shift = 0; ; shift += 7) {
            byte b = readByte();
            value |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) {
                return value;
            }
        }
    }

    public FriendlyByteBuf writeVarIntArray(int[] values) {
        writeVarInt(values.length);
        for (int value : values) {
            writeVarInt(value);
        }
        return this;
    }

    public int[] readVarIntArray() {
        int[] values = new int[readVarInt()];
        for (int i = 0; i < values.length; i++) {
            values[i] = readVarInt();
        }
        return values;
    }

    public FriendlyByteBuf writeNbt(Tag tag) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            DataOutputStream data = new DataOutputStream(out);
            data.writeByte(tag.getId());
            tag.write(data);
            byte[] written = out.toByteArray();
            // The varint length prefix is this stub's own; real FriendlyByteBuf writes the type id
            // and body with no length.
            writeVarInt(written.length);
            for (byte b : written) {
                writeByte(b);
            }
            return this;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public Tag readNbt() {
        byte[] read = new byte[readVarInt()];
        for (int i = 0; i < read.length; i++) {
            read[i] = readByte();
        }
        try {
            DataInputStream data = new DataInputStream(new ByteArrayInputStream(read));
            return Tag.read(data.readByte(), data);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
