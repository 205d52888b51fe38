// Stand-in for Minecraft's ChatFormatting: the text colours the mod gives its lines.
package net.minecraft;

public enum ChatFormatting {
    YELLOW, AQUA, GREEN, RED, DARK_GRAY
}
