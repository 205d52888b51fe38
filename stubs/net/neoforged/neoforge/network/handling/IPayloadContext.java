// Stand-in for NeoForge's IPayloadContext: who sent a payload, and a way to run work on the server.
package net.neoforged.neoforge.network.handling;

import net.minecraft.world.entity.player.Player;

public interface IPayloadContext {
    Player player();

    void enqueueWork(Runnable task);
}
