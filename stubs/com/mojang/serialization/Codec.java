// Stand-in for DataFixerUpper's Codec: turns a value into the plain form kept in a save tree, and back.
package com.mojang.serialization;

import java.util.function.Function;

public interface Codec<A> {
    /**
     * Plain casts here; DataFixerUpper codecs return DataResults.
     */
    Codec<Integer> INT = of(value -> value, saved -> (Integer) saved);
    Codec<Boolean> BOOL = of(value -> value, saved -> (Boolean) saved);

    Object encode(A value);

    A decode(Object saved);

    static <A> Codec<A> of(Function<A, Object> encoder, Function<Object, A> decoder) {
        return new Codec<>() {
            @Override
            public Object encode(A value) {
                return encoder.apply(value);
            }

            @Override
            public A decode(Object saved) {
                return decoder.apply(saved);
            }
        };
    }
}
