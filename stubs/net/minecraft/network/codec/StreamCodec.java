// Stand-in for Minecraft's StreamCodec: encodes a value into a buffer and decodes it back.
package net.minecraft.network.codec;

public interface StreamCodec<B, V> {
    V decode(B buffer);

    void encode(B buffer, V value);

    /** A codec for a single constant value: writes nothing, reads back the value. */
    static <B, V> StreamCodec<B, V> unit(V value) {
        return new StreamCodec<>() {
            @Override
            public V decode(B buffer) {
                return value;
            }

            @Override
            public void encode(B buffer, V encoded) {
                if (!encoded.equals(value)) {
                    throw new IllegalStateException("Can't encode '" + encoded + "', expected '" + value + "'");
                }
            }
        };
    }
}
