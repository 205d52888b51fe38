/*
 * Client-to-server packet for using the experience book; its only content is whether shift was
 * held, which ExpBookUseHandler uses to choose between all experience and one level.
 */
package cn.quamebex.better_exp_storage.network;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public record ExpBookUsePayload(boolean shiftDown) implements CustomPacketPayload {
    public static final Type<ExpBookUsePayload> TYPE = new Type<>(
            Identifier.fromNamespaceAndPath("better_exp_storage", "exp_book_use")
    );

    /**
     * Encodes the flag as a single boolean and decodes it back in the same order.
     */
    public static final StreamCodec<FriendlyByteBuf, ExpBookUsePayload> STREAM_CODEC = StreamCodec.of(
            (buf, payload) -> buf.writeBoolean(payload.shiftDown()),
            buf -> new ExpBookUsePayload(buf.readBoolean())
    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
