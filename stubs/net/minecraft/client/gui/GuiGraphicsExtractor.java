// Stand-in for Minecraft's GuiGraphicsExtractor: records each drawing call as one line of text.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;

public class GuiGraphicsExtractor {
    private final List<String> lines = new ArrayList<>();

    public List<String> lines() {
        return lines;
    }

    public void fill(int x1, int y1, int x2, int y2, int color) {
        lines.add(String.format("fill %d,%d to %d,%d #%08X", x1, y1, x2, y2, color));
    }

    public void outline(int x, int y, int width, int height, int color) {
        lines.add(String.format("outline %d,%d size %dx%d #%08X", x, y, width, height, color));
    }

    /** As in the game, text colours are ARGB and text whose alpha is 0 is not drawn. */
    public void text(Font font, Component text, int x, int y, int color) {
        if (color >>> 24 == 0) return;
        lines.add(String.format("text \"%s\" at %d,%d", text.getString(), x, y));
    }

    public void centeredText(Font font, Component text, int x, int y, int color) {
        centeredText(font, text.getString(), x, y, color);
    }

    public void centeredText(Font font, String text, int x, int y, int color) {
        if (color >>> 24 == 0) return;
        lines.add(String.format("text \"%s\" centred at %d,%d", text, x, y));
    }

    /** A texture whose file is not under assets/<namespace>/<path> on the classpath is recorded as missing. */
    public void blit(String pipeline, Identifier texture, int x, int y, float u, float v, int width, int height,
                     int textureWidth, int textureHeight) {
        String file = "assets/" + texture.getNamespace() + "/" + texture.getPath();
        boolean found = GuiGraphicsExtractor.class.getClassLoader().getResource(file) != null;
        lines.add(String.format("%s %s at %d,%d size %dx%d", found ? "image" : "MISSING TEXTURE", texture, x, y, width, height));
    }

    public void setComponentTooltipForNextFrame(Font font, List<Component> tooltip, int x, int y, ItemStack stack) {
        lines.add("tooltip \"" + tooltip.stream().map(Component::getString).collect(Collectors.joining("\n")) + "\"");
    }
}
