// Stand-in for Minecraft's ServerGamePacketListenerImpl: the server end of a player's connection, keeping what it sent.
package net.minecraft.server.network;

import java.util.ArrayList;
import java.util.List;

public class ServerGamePacketListenerImpl {
    /** Every packet sent to the client, oldest first. */
    public final List<Object> sent = new ArrayList<>();

    public void send(Object packet) {
        sent.add(packet);
    }
}
