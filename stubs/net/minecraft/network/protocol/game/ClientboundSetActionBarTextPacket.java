// Stand-in for Minecraft's ClientboundSetActionBarTextPacket: text for the player's action bar.
package net.minecraft.network.protocol.game;

import net.minecraft.network.chat.Component;

public record ClientboundSetActionBarTextPacket(Component text) {
}
