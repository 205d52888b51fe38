/*
 * On the server thread, flips BOOK_MODE on the book in the main hand between 0 (store) and 1
 * (extract), then shows the new mode in the player's action bar. Nothing happens if the main hand
 * holds something else.
 */
package cn.quamebex.better_exp_storage.network;

import cn.quamebex.better_exp_storage.component.ModDataComponents;
import cn.quamebex.better_exp_storage.item.custom.ExpStorageBookItem;

import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundSetActionBarTextPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public class SwitchBookModeHandler {
    public static void handle(SwitchBookModePayload payload, IPayloadContext context) {
        context.enqueueWork(() -> {
            ServerPlayer player = (ServerPlayer) context.player();
            ItemStack stack = player.getMainHandItem();
            if (!(stack.getItem() instanceof ExpStorageBookItem)) return;

            int mode = stack.getOrDefault(ModDataComponents.BOOK_MODE.get(), 0);
            // Any value other than 0 becomes 0, and a missing component reads as 0, so the first
            // switch selects extract.
            mode = (mode == 0) ? 1 : 0;
            stack.set(ModDataComponents.BOOK_MODE.get(), mode);

            // Send message
            player.connection.send(new ClientboundSetActionBarTextPacket(
                    Component.translatable(mode == 0 ? "message.better_exp_storage.mode.store" : "message.better_exp_storage.mode.extract")
            ));
        });
    }
}
