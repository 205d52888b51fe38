/*
 * Empty client-to-server packet that asks the server to switch the held experience book between
 * store and extract mode. Its handle method flips BOOK_MODE, shows the new mode in the action bar
 * and plays a click that only that player hears.
 */
package cn.quamebex.better_exp_storage.network;

import cn.quamebex.better_exp_storage.component.ModDataComponents;
import cn.quamebex.better_exp_storage.item.custom.ExpStorageBookItem;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.network.protocol.game.ClientboundSetActionBarTextPacket;
import net.minecraft.network.protocol.game.ClientboundSoundPacket;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record SwitchBookModePayload() implements CustomPacketPayload {
    public static final Type<SwitchBookModePayload> TYPE = new Type<>(
            Identifier.fromNamespaceAndPath("better_exp_storage", "switch_book_mode")
    );

    /**
     * Unit codec: it writes no bytes, and every decode returns the same empty instance.
     */
    public static final StreamCodec<FriendlyByteBuf, SwitchBookModePayload> STREAM_CODEC = StreamCodec.unit(new SwitchBookModePayload());

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    /**
     * The work is queued so it runs on the server thread. The sound packet goes only to this
     * player's connection, at pitch 0.8 after switching to store and 1.2 after switching to
     * extract.
     */
    public static void handle(SwitchBookModePayload payload, IPayloadContext context) {
        context.enqueueWork(() -> {
            // Ignores the request if the sender is not a server-side player.
            if (!(context.player() instanceof ServerPlayer player)) return;

            ItemStack stack = player.getMainHandItem();
            if (!(stack.getItem() instanceof ExpStorageBookItem)) return;

            int mode = stack.getOrDefault(ModDataComponents.BOOK_MODE.get(), 0);
            // 0 becomes 1 and anything else becomes 0; an unset mode counts as 0 (store), which
            // matches ExpBookUseHandler.
            mode = (mode == 0) ? 1 : 0;
            stack.set(ModDataComponents.BOOK_MODE.get(), mode);

            // Send message
            player.connection.send(new ClientboundSetActionBarTextPacket(
                    Component.translatable(mode == 0 ? "message.better_exp_storage.mode.store" : "message.better_exp_storage.mode.extract")
            ));

            // Play feedback sound
            player.connection.send(new ClientboundSoundPacket(
                    SoundEvents.UI_BUTTON_CLICK,
                    SoundSource.PLAYERS,
                    player.getX(), player.getY(), player.getZ(),
                    1.0f,
                    mode == 0 ? 0.8f : 1.2f,
                    0L
            ));
        });
    }
}
