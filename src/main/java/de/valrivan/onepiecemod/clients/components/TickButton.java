/*
 * Provides a checkbox-style widget that flips a boolean on each click and shows a check mark or a
 * cross on a filled, outlined box. A click passes the new value to the optional onToggle consumer.
 * setTicked changes the state without calling it.
 */
package de.valrivan.onepiecemod.clients.components;

import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

import org.jetbrains.annotations.NotNull;

public class TickButton extends AbstractWidget {

    private boolean ticked;
    private Consumer<Boolean> onToggle;

    public TickButton(int x, int y, int width, int height, boolean initialTicked) {
        super(x, y, width, height, Component.empty());
        this.ticked = initialTicked;
    }

    public void setOnToggle(Consumer<Boolean> onToggle) {
        this.onToggle = onToggle;
    }

    @Override
    protected void extractWidgetRenderState(@NotNull GuiGraphicsExtractor graphics, int mouseX, int mouseY, float delta) {
        int x0 = getX();
        int y0 = getY();
        int x1 = x0 + this.width;
        int y1 = y0 + this.height;
        int bgColor;
        if (this.isHovered()) {
            // The fill depends on both hover and ticked state, giving four possible colours.
            bgColor = this.ticked ? 0xFF3C9C41 : 0xFF4A4A4A;
        } else {
            bgColor = this.ticked ? 0xFF2E7D32 : 0xFF3A3A3A;
        }
        graphics.fill(x0, y0, x1, y1, bgColor);
        graphics.outline(x0, y0, this.width, this.height, 0xFFFFFFFF);
        Font font = Minecraft.getInstance().font;
        Component symbol = Component.literal(this.ticked ? "\u2714" : "\u2718");
        int textColor = this.ticked ? 0xFF7CFC7C : 0xFFFF5555;
        int centerX = x0 + this.width / 2;
        // Subtracting lineHeight centres the glyph vertically: a 20-high box with a 9-pixel line
        // puts the text 5 pixels down.
        int centerY = y0 + (this.height - font.lineHeight) / 2;
        graphics.centeredText(font, symbol, centerX, centerY, textColor);
    }

    @Override
    public void onClick(@NotNull MouseButtonEvent mouseButtonEvent, boolean twice) {
        // The state flips before the callback runs, so the consumer receives the value now shown.
        // Without a consumer, the click only toggles.
        this.ticked = !this.ticked;
        if (this.onToggle != null) {
            this.onToggle.accept(this.ticked);
        }
    }

    @Override
    protected void updateWidgetNarration(@NotNull NarrationElementOutput narrationElementOutput) {
    }

    public boolean isTicked() {
        return ticked;
    }

    public void setTicked(boolean ticked) {
        this.ticked = ticked;
    }
}
