/*
 * Provides a button that draws a texture stretched over its whole area, lays a translucent white
 * overlay on it while hovered, and prints its label centred on top. The texture field is mutable,
 * so callers can swap the image after construction through setTexture. The builder takes the
 * label, texture and handler first, then font and bounds.
 */
package de.valrivan.onepiecemod.clients.components;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

public class ImageButton extends Button {
    private Identifier texture;
    private final Component text;
    private final Font font;

    public ImageButton(Font font, int x, int y, int width, int height, Component text, Identifier texture, OnPress onPress) {
        super(x, y, width, height, text, onPress, DEFAULT_NARRATION);
        this.texture = texture;
        this.text = text;
        this.font = font;
    }

    @Override
    protected void extractContents(GuiGraphicsExtractor gui, int mouseX, int mouseY, float delta) {
        // The texture size passed equals the button size, so the whole image is scaled to width by
        // height.
        gui.blit(RenderPipelines.GUI_TEXTURED, texture, getX(), getY(), 0f, 0f, width, height, width, height);

        if (isHovered()) {
            // An overlay alpha of 0x40 lets the image show through while still marking the hover.
            gui.fill(getX(), getY(), getX() + width, getY() + height, 0x40FFFFFF);
        }

        int centerX = getX() + width / 2;
        int centerY = getY() + height / 2 - 4;
        // The label is drawn as a plain string, so an empty component draws nothing over the
        // image.
        gui.centeredText(font, text.getString(), centerX, centerY, 0xFFFFFFFF);
    }

    public static Builder builder(Component text, Identifier texture, OnPress onPress) {
        return new Builder(text, texture, onPress);
    }

    public static class Builder {
        private final Component text;
        private final Identifier texture;
        private final OnPress onPress;
        private Font font;
        private int x, y, width, height;

        public Builder(Component text, Identifier texture, OnPress onPress) {
            this.text = text;
            this.texture = texture;
            this.onPress = onPress;
        }

        /**
         * Call this before build, or the button is built with a null font and a zero-size box at
         * the origin.
         */
        public Builder bounds(Font font, int x, int y, int width, int height) {
            this.font = font;
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            return this;
        }

        public ImageButton build() {
            return new ImageButton(font, x, y, width, height, text, texture, onPress);
        }
    }

    public void setTexture(Identifier texture) {
        this.texture = texture;
    }

    public Identifier getTexture() {
        return texture;
    }
}
