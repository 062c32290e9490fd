/*
 * Provides a plain filled button tied to one attack category. It is shown in the pressed colour
 * whenever its category is the one held in the static chosenCategory field of AttackSelectionGUI,
 * and in the normal colour otherwise. The nested builder takes the category, label and press
 * handler first, then font and bounds, and finally calls the constructor.
 */
package de.valrivan.onepiecemod.clients.components;

import de.valrivan.onepiecemod.clients.AttackSelectionGUI;
import de.valrivan.onepiecemod.combat.attack.registry.AttackCategory;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.input.InputWithModifiers;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

public class HighlightButton extends Button {

    private final AttackCategory categoryId;
    private final Component text;
    private final Font font;

    private final int normalColor = 0xFF555555;
    private final int hoverColor = 0xFFAAAAAA;
    private final int pressedColor = 0xFF777777;
    private boolean isPressed = false;


    public HighlightButton(Font font, int x, int y, int width, int height, AttackCategory categoryId, Component text, OnPress onPress) {
        super(x, y, width, height, text, onPress, DEFAULT_NARRATION);
        this.categoryId = categoryId;
        this.text = text;
        this.font = font;
    }

    @Override
    protected void extractContents(GuiGraphicsExtractor gui, int mouseX, int mouseY, float delta) {
        int color;
        // The highlight comes from shared selection state rather than from this button's own press
        // flag. As a result, only the button whose category matches stays highlighted after a
        // click. Categories are compared by reference.
        if (AttackSelectionGUI.chosenCategory != null && AttackSelectionGUI.chosenCategory == categoryId) {
            color = pressedColor;
        } else {
            color = normalColor;
        }

        gui.fill(getX(), getY(), getX() + width, getY() + height, color);

        int centerX = getX() + width / 2;
        // Shifting up by 4 pixels roughly centres a single line of text vertically in the box.
        int centerY = getY() + height / 2 - 4;
        gui.centeredText(font, text, centerX, centerY, 0xFFFFFFFF);
    }


    @Override
    public void onPress(InputWithModifiers input) {
        super.onPress(input);
        // isPressed stays true from press until the mouse is released.
        isPressed = true;
    }

    @Override
    public void onRelease(MouseButtonEvent mouseButtonEvent) {
        super.onRelease(mouseButtonEvent);
        isPressed = false;
    }

    /**
     * Starts a builder; bounds has to be called on it before build.
     */
    public static Builder create(AttackCategory categoryId, Component text, OnPress onPress) {
        return new Builder(categoryId, text, onPress);
    }

    public static class Builder {
        private final AttackCategory categoryId;
        private final Component text;
        private final Button.OnPress onPress;
        private Font font;
        private int x, y, width, height;

        public Builder(AttackCategory categoryId, Component text, Button.OnPress onPress) {
            this.categoryId = categoryId;
            this.text = text;
            this.onPress = onPress;
        }

        /**
         * Call this before build, or the button gets a null font and a zero position and size.
         */
        public Builder bounds(Font font, int x, int y, int width, int height) {
            this.font = font;
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            return this;
        }

        public HighlightButton build() {
            return new HighlightButton(this.font, this.x, this.y, this.width, this.height, this.categoryId, this.text, this.onPress);
        }
    }
}
