// Stand-in for DataFixerUpper's MapCodec: the block's codec, which nothing in the stand-in serialises.
package com.mojang.serialization;

public final class MapCodec<A> {
}
