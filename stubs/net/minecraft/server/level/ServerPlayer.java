// Stand-in for Minecraft's ServerPlayer: the server's player, with its connection and the menus it opens.
package net.minecraft.server.level;

import java.util.OptionalInt;

import net.minecraft.client.Minecraft;
import net.minecraft.core.NonNullList;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ServerPlayer extends Player {
    public final ServerGamePacketListenerImpl connection = new ServerGamePacketListenerImpl();
    private int containerCounter;

    public ServerPlayer(Level level) {
        super(level, NonNullList.withSize(41, ItemStack.EMPTY));
        level.players().add(this);
    }

    /** Makes the menu on the server; the client playing as this player opens its own copy and its screen. */
    @Override
    public OptionalInt openMenu(SimpleMenuProvider provider) {
        containerCounter = containerCounter % 100 + 1;
        // Unlike Minecraft, the menu already open is not closed first, and a null menu is not
        // handled.
        containerMenu = provider.createMenu(containerCounter, getInventory(), this);
        Minecraft.getInstance().handleOpenScreen(this, containerMenu, provider.getDisplayName());
        containerMenu.broadcastChanges();
        return OptionalInt.of(containerCounter);
    }
}
