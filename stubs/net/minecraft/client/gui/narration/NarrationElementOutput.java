// Stand-in for Minecraft's NarrationElementOutput: where a widget tells the narrator about itself.
package net.minecraft.client.gui.narration;

public interface NarrationElementOutput {
}
