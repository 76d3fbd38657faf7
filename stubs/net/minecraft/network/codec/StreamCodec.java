// Stand-in for the host (Minecraft): StreamCodec, only the members this mod calls.
package net.minecraft.network.codec;

import java.util.function.BiFunction;
import java.util.function.Function;

public interface StreamCodec<B, V> extends StreamEncoder<B, V>, StreamDecoder<B, V> {
    static <B, V> StreamCodec<B, V> of(StreamEncoder<B, V> encoder, StreamDecoder<B, V> decoder) {
        return new StreamCodec<>() {
            public void encode(B buffer, V value) {
                encoder.encode(buffer, value);
            }

            public V decode(B buffer) {
                return decoder.decode(buffer);
            }
        };
    }

    /**
     * Writes nothing and always reads the same value.
     */
    static <B, V> StreamCodec<B, V> unit(V value) {
        // Real StreamCodec.unit throws when encoding a value not equal to this one; this stub
        // ignores it.
        return of((buffer, written) -> {
        }, buffer -> value);
    }

    static <B, C, T1, T2> StreamCodec<B, C> composite(
            StreamCodec<? super B, T1> codec1, Function<C, T1> getter1,
            StreamCodec<? super B, T2> codec2, Function<C, T2> getter2,
            BiFunction<T1, T2, C> factory) {
        return of((buffer, value) -> {
            codec1.encode(buffer, getter1.apply(value));
            codec2.encode(buffer, getter2.apply(value));
        }, buffer -> factory.apply(codec1.decode(buffer), codec2.decode(buffer)));
    }
}
