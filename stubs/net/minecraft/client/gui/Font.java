// Stand-in for Minecraft's Font: measures text in an AWT font of the game's size.
package net.minecraft.client.gui;

import java.awt.FontMetrics;
import java.awt.image.BufferedImage;

public class Font {
    final java.awt.Font awtFont = new java.awt.Font(java.awt.Font.SANS_SERIF, java.awt.Font.PLAIN, 8);
    private final FontMetrics metrics = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).createGraphics().getFontMetrics(awtFont);

    public int width(String text) {
        // Widths differ from game glyphs.
        return metrics.stringWidth(text);
    }

    int ascent() {
        return metrics.getAscent();
    }
}
