// Stand-in for Minecraft's RenderPipelines; the stand-in renderer only records their names.
package net.minecraft.client.renderer;

public class RenderPipelines {
    public static final String GUI_TEXTURED = "gui_textured";
    public static final String GUI_OPAQUE_TEXTURED_BACKGROUND = "gui_opaque_textured_background";
}
