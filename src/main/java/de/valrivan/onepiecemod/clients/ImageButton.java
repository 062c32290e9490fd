/*
 * A text-less button that draws a single texture over its own area, while the click and narration
 * handling stay those of Button.
 */
package de.valrivan.onepiecemod.clients;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

public class ImageButton extends Button {
    private final Identifier IMAGE;

    public ImageButton(int x, int y, int width, int height, Identifier location, OnPress onPress) {
        super(x, y, width, height, Component.empty(), onPress, DEFAULT_NARRATION);
        this.IMAGE = location;
    }

    @Override
    protected void extractContents(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY, float delta) {
        // Texture coordinates start at 0,0 and the texture size is passed as the widget size, so
        // the whole image is mapped onto the button at its width and height.
        guiGraphics.blit(RenderPipelines.GUI_TEXTURED, IMAGE, getX(), getY(), 0, 0, width, height, width, height);
    }
}
