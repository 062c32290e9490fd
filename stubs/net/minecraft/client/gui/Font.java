// Stand-in for Minecraft's Font: every character is 6 pixels wide, a line 9 high.
package net.minecraft.client.gui;

public class Font {
    public final int lineHeight = 9;

    /** The longest start of text that fits in width pixels. */
    public String plainSubstrByWidth(String text, int width) {
        return text.substring(0, Math.min(text.length(), Math.max(0, width / 6)));
    }
}
