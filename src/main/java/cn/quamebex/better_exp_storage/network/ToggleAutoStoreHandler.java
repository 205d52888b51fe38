/*
 * Queued onto the server thread, toggles the AUTO_STORE flag on the experience book in the main
 * hand, then shows an on or off notice in the player's action bar. Any other held item is ignored.
 */
package cn.quamebex.better_exp_storage.network;

import cn.quamebex.better_exp_storage.component.ModDataComponents;
import cn.quamebex.better_exp_storage.item.custom.ExpStorageBookItem;

import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundSetActionBarTextPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public class ToggleAutoStoreHandler {
    public static void handle(ToggleAutoStorePayload payload, IPayloadContext context) {
        context.enqueueWork(() -> {
            ServerPlayer player = (ServerPlayer) context.player();
            ItemStack stack = player.getMainHandItem();
            if (!(stack.getItem() instanceof ExpStorageBookItem)) return;

            // An unset flag counts as off, so the first toggle turns auto-store on.
            boolean autoStore = stack.getOrDefault(ModDataComponents.AUTO_STORE.get(), false);
            autoStore = !autoStore;
            stack.set(ModDataComponents.AUTO_STORE.get(), autoStore);

            player.connection.send(new ClientboundSetActionBarTextPacket(
                    Component.translatable(autoStore ? "message.better_exp_storage.auto_store.on" : "message.better_exp_storage.auto_store.off")
            ));
        });
    }
}
