// Stand-in for Minecraft's GuiGraphicsExtractor: draws GUI fills, textures and text into an image.
package net.minecraft.client.gui;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

public class GuiGraphicsExtractor {
    private static final Map<Identifier, BufferedImage> TEXTURES = new HashMap<>();

    public final BufferedImage image;
    private final Graphics2D graphics;
    /** Every string drawn, in order. */
    public final List<String> texts = new ArrayList<>();

    public GuiGraphicsExtractor(BufferedImage image) {
        this.image = image;
        this.graphics = image.createGraphics();
    }

    /** Moves where later drawing lands, as a screen does for its labels. */
    public void translate(int x, int y) {
        graphics.translate(x, y);
    }

    public void fill(int x1, int y1, int x2, int y2, int color) {
        graphics.setColor(new Color(color, true));
        graphics.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    /**
     * The pipeline argument is ignored in this stub; the game draws through the render pipeline it
     * names.
     */
    public void blit(String pipeline, Identifier texture, int x, int y, float u, float v, int width, int height,
                     int textureWidth, int textureHeight) {
        blit(pipeline, texture, x, y, u, v, width, height, width, height, textureWidth, textureHeight);
    }

    /** Draws the uWidth x vHeight region at u, v of the texture into width x height at x, y. */
    public void blit(String pipeline, Identifier texture, int x, int y, float u, float v, int width, int height,
                     int uWidth, int vHeight, int textureWidth, int textureHeight) {
        BufferedImage image = TEXTURES.computeIfAbsent(texture, GuiGraphicsExtractor::load);
        float scaleX = (float) image.getWidth() / textureWidth;
        float scaleY = (float) image.getHeight() / textureHeight;
        graphics.drawImage(image, x, y, x + width, y + height, Math.round(u * scaleX), Math.round(v * scaleY),
                Math.round((u + uWidth) * scaleX), Math.round((v + vHeight) * scaleY), null);
    }

    public void text(Font font, Component text, int x, int y, int color, boolean dropShadow) {
        text(font, text.getString(), x, y, color, dropShadow);
    }

    /**
     * dropShadow is ignored in this stub; the game draws a shadow under the text when it is true.
     */
    public void text(Font font, String text, int x, int y, int color, boolean dropShadow) {
        texts.add(text);
        graphics.setFont(font.awtFont);
        graphics.setColor(new Color(color, true));
        graphics.drawString(text, x, y + font.ascent());
    }

    private static BufferedImage load(Identifier texture) {
        String path = "assets/" + texture.namespace() + "/" + texture.path();
        try (InputStream in = GuiGraphicsExtractor.class.getClassLoader().getResourceAsStream(path)) {
            if (in == null) {
                throw new IllegalStateException("Missing texture " + path);
            }
            return ImageIO.read(in);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
