// Stand-in for Minecraft's RenderPipelines: names how a GUI texture is drawn.
package net.minecraft.client.renderer;

public class RenderPipelines {
    public static final String GUI_TEXTURED = "gui_textured";
}
