// Stand-in for Minecraft's RegistryFriendlyByteBuf: a growable byte buffer with the VarInt/VarLong/UTF-8 wire formats, written then read back in order.
package net.minecraft.network;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public class RegistryFriendlyByteBuf {
    private byte[] bytes = new byte[64];
    private int readerIndex;
    private int writerIndex;

    private void writeByte(int value) {
        if (writerIndex == bytes.length) {
            bytes = Arrays.copyOf(bytes, bytes.length * 2);
        }
        bytes[writerIndex++] = (byte) value;
    }

    private byte readByte() {
        if (readerIndex >= writerIndex) {
            throw new IndexOutOfBoundsException("readerIndex " + readerIndex + " past writerIndex " + writerIndex);
        }
        return bytes[readerIndex++];
    }

    /** Host side: bytes written but not read yet. */
    public int readableBytes() {
        return writerIndex - readerIndex;
    }

    public RegistryFriendlyByteBuf writeBoolean(boolean value) {
        writeByte(value ? 1 : 0);
        return this;
    }

    public boolean readBoolean() {
        return readByte() != 0;
    }

    public RegistryFriendlyByteBuf writeVarInt(int value) {
        while ((value & ~0x7F) != 0) {
            writeByte((value & 0x7F) | 0x80);
            value >>>= 7;
        }
        writeByte(value);
        return this;
    }

    public int readVarInt() {
        int value = 0;
        for (int shift = 0; shift < 35; shift += 7) {
            byte b = readByte();
            value |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) {
                return value;
            }
        }
        throw new IllegalStateException("VarInt too big");
    }

    public RegistryFriendlyByteBuf writeVarLong(long value) {
        while ((value & ~0x7FL) != 0) {
            writeByte((int) (value & 0x7F) | 0x80);
            value >>>= 7;
        }
        writeByte((int) value);
        return this;
    }

    public long readVarLong() {
        long value = 0;
        for (int shift = 0; shift < 70; shift += 7) {
            byte b = readByte();
            value |= (long) (b & 0x7F) << shift;
            if ((b & 0x80) == 0) {
                return value;
            }
        }
        throw new IllegalStateException("VarLong too big");
    }

    /** Writes the UTF-8 bytes with a VarInt length; the string may have at most maxLength chars. */
    public RegistryFriendlyByteBuf writeUtf(String value, int maxLength) {
        if (value.length() > maxLength) {
            // Throws IllegalStateException where Minecraft throws Netty's EncoderException, and
            // the encoded byte count is not checked against three times maxLength.
            throw new IllegalStateException("String too big (was " + value.length() + " characters, max " + maxLength + ")");
        }
        byte[] utf = value.getBytes(StandardCharsets.UTF_8);
        writeVarInt(utf.length);
        for (byte b : utf) {
            writeByte(b);
        }
        return this;
    }

    public String readUtf(int maxLength) {
        int length = readVarInt();
        if (length < 0 || length > maxLength * 3) {
            // Minecraft throws Netty's DecoderException for these checks, not
            // IllegalStateException.
            throw new IllegalStateException("The received encoded string buffer length is invalid: " + length);
        }
        if (length > readableBytes()) {
            throw new IndexOutOfBoundsException("String of " + length + " bytes past the end of the buffer");
        }
        String value = new String(bytes, readerIndex, length, StandardCharsets.UTF_8);
        readerIndex += length;
        if (value.length() > maxLength) {
            throw new IllegalStateException("The received string length is longer than maximum allowed (" + value.length() + " > " + maxLength + ")");
        }
        return value;
    }
}
