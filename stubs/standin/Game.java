// Stand-in for the integrated game session: makes levels and players, and acts as a player does.
package standin;

import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;

public final class Game {
    private Game() {
    }

    /** A server player in a new server level, whom the client plays as. */
    public static ServerPlayer join() {
        ServerPlayer player = new ServerPlayer(new Level(false));
        Minecraft.getInstance().join(player);
        return player;
    }
}
