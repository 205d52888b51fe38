/*
 * Empty client-to-server packet asking the server to toggle auto-store on the held experience
 * book. Its handle method queues the work onto the server thread and checks that the sender is a
 * server player holding the book. It then flips AUTO_STORE and sends that player an action-bar
 * message and a sound for the new state.
 */
package cn.quamebex.better_exp_storage.network;

import cn.quamebex.better_exp_storage.component.ModDataComponents;
import cn.quamebex.better_exp_storage.item.custom.ExpStorageBookItem;

import net.minecraft.core.Holder;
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

public record ToggleAutoStorePayload() implements CustomPacketPayload {
    public static final Type<ToggleAutoStorePayload> TYPE = new Type<>(
            Identifier.fromNamespaceAndPath("better_exp_storage", "toggle_auto_store")
    );

    /**
     * Unit codec: the packet has no body, and decoding always returns this one instance.
     */
    public static final StreamCodec<FriendlyByteBuf, ToggleAutoStorePayload> STREAM_CODEC = StreamCodec.unit(new ToggleAutoStorePayload());

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(ToggleAutoStorePayload payload, IPayloadContext context) {
        context.enqueueWork(() -> {
            if (!(context.player() instanceof ServerPlayer player)) return;

            ItemStack stack = player.getMainHandItem();
            if (!(stack.getItem() instanceof ExpStorageBookItem)) return;

            // A missing flag reads as off, so the first toggle enables auto-store.
            boolean autoStore = stack.getOrDefault(ModDataComponents.AUTO_STORE.get(), false);
            autoStore = !autoStore;
            // The stored value is the new state, and both the message and the sound that follow
            // depend on it. Turning on plays a lever click and turning off plays an experience-orb
            // pickup, each wrapped with Holder.direct because the packet takes a sound holder.
            // Both are sent only on this player's connection.
            stack.set(ModDataComponents.AUTO_STORE.get(), autoStore);

            player.connection.send(new ClientboundSetActionBarTextPacket(
                    Component.translatable(autoStore ? "message.better_exp_storage.auto_store.on" : "message.better_exp_storage.auto_store.off")
            ));

            // Play feedback sound
            player.connection.send(new ClientboundSoundPacket(
                    autoStore ? Holder.direct(SoundEvents.LEVER_CLICK) : Holder.direct(SoundEvents.EXPERIENCE_ORB_PICKUP),
                    SoundSource.PLAYERS,
                    player.getX(), player.getY(), player.getZ(),
                    1.0f,
                    1.0f,
                    0L
            ));
        });
    }
}
