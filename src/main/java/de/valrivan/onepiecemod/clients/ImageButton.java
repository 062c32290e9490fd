package de.valrivan.onepiecemod.clients;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class ImageButton extends Button {
    private final ResourceLocation IMAGE;

    public ImageButton(int x, int y, int width, int height, ResourceLocation location, OnPress onPress) {
        // The button has an empty label; only the image identifies it.
        super(x, y, width, height, Component.empty(), onPress, DEFAULT_NARRATION);
        this.IMAGE = location;
    }

    @Override
    public void renderWidget(GuiGraphics guiGraphics, int mouseX, int mouseY, float delta) {
        // Texture size is passed as the button size, so the whole image is scaled to fit. A 40×20
        // button shows the full file at 40×20.
        guiGraphics.blit(IMAGE, getX(), getY(), 0, 0, width, height, width, height);
    }
}
