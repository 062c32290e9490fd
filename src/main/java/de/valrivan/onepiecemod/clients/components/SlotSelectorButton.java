/*
 * Shows which attack slot an attack occupies and, while open, a dropdown listing every AttackSlot
 * plus a final X entry that clears the slot. bind attaches an attack id and a supplier that is
 * read each frame. The dropdown is drawn only through renderDropdownOnly, and mouseClicked
 * resolves clicks on it by sending the choice to the server and mirroring it into SlotManager.
 * isUnderHalf makes the list grow upwards.
 */
package de.valrivan.onepiecemod.clients.components;

import de.valrivan.onepiecemod.combat.slot.AttackSlot;
import de.valrivan.onepiecemod.combat.slot.SlotManager;
import de.valrivan.onepiecemod.network.packet.SetAttackSlotPacket;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;
import net.neoforged.neoforge.client.network.ClientPacketDistributor;

import org.jetbrains.annotations.NotNull;

public class SlotSelectorButton extends AbstractWidget {
    private boolean bound;
    private final boolean isUnderHalf;
    private boolean open = false;
    private String attackId;
    /**
     * A supplier that returns null means no slot. The constructor and unbind install such a
     * supplier, so the field itself is never null.
     */
    private Supplier<AttackSlot> slotSupplier;

    public void setOpen(boolean open) {
        this.open = open;
    }

    public SlotSelectorButton(int x, int y, int width, int height, boolean isUnderHalf) {
        super(x, y, width, height, Component.empty());
        this.bound = false;
        this.isUnderHalf = isUnderHalf;

        this.attackId = null;
        this.slotSupplier = () -> null;
    }

    @Override
    protected void updateWidgetNarration(@NotNull NarrationElementOutput narration) {}

    public void bind(String attackId, Supplier<AttackSlot> supplier) {
        this.attackId = attackId;
        this.slotSupplier = supplier;
        this.bound = true;
        // Binding or unbinding always closes the dropdown, so a list opened for a previous attack
        // never carries over.
        this.open = false;
    }

    public void unbind() {
        this.attackId = null;
        this.slotSupplier = () -> null;
        this.bound = false;
        this.open = false;
    }

    public boolean isBound() {
        return bound;
    }


    @Override
    protected void extractWidgetRenderState(@NotNull GuiGraphicsExtractor gui, int mouseX, int mouseY, float delta) {
        if (!bound) return;
        Minecraft minecraft = Minecraft.getInstance();

        gui.fill(getX(), getY(), getX() + width, getY() + height, 0xFF333333);

        AttackSlot slot = slotSupplier.get();
        // Slots are shown one-based, so index 0 reads as 1. With no slot, the box shows a dash.
        String text = slot == null ? "-" : String.valueOf(slot.getIndex() + 1);
        gui.centeredText(minecraft.font, text, getX() + width / 2, getY() + (height - 8) / 2, 0xFFFFFFFF);
    }

    private void renderDropdown(GuiGraphicsExtractor gui) {
        Minecraft mc = Minecraft.getInstance();
        int optionHeight = height;

        // Options start one button height away, so the first option never covers the button
        // itself.
        int yOffset = height;

        for (AttackSlot slot : AttackSlot.values()) {
            int oy = getY() + yOffset;
            int y1 = oy + optionHeight;
            int y = oy + (optionHeight - mc.font.lineHeight) / 2;

            // Above the button the options stack upwards
            if (isUnderHalf) {
                // For a button of height 20 at y 100, the first option spans 80 to 100 and the
                // second 60 to 80. Downwards they would span 120 to 140 and 140 to 160.
                oy = getY() - yOffset + optionHeight;
                y1 = oy - optionHeight;
                y = oy - (optionHeight - mc.font.lineHeight);
            }

            gui.fill(getX(), oy, getX() + width, y1, 0xFF222222);
            gui.centeredText(mc.font, String.valueOf(slot.getIndex() + 1), getX() + width / 2, y, 0xFFFFFFFF);

            yOffset += optionHeight;
        }

        // After the loop, yOffset points one slot past the last option, which is where the clear
        // entry goes.
        int oy = getY() + yOffset;
        int y1 = oy + optionHeight;
        int y = oy + (optionHeight - mc.font.lineHeight) / 2;

        if (isUnderHalf) {
            oy = getY() - yOffset + optionHeight;
            y1 = oy - optionHeight;
            y = oy - (optionHeight - mc.font.lineHeight);
        }

        gui.fill(getX(), oy, getX() + width, y1, 0xFF552222);
        gui.centeredText(mc.font, "X", getX() + width / 2, y, 0xFFFFFFFF);
    }


    public void renderDropdownOnly(GuiGraphicsExtractor gui) {
        if (open) renderDropdown(gui);
    }


    @Override
    public boolean mouseClicked(@NotNull MouseButtonEvent mouseButtonEvent, boolean twice) {
        // Only left clicks on an open list are handled. Returning false lets the screen pass other
        // clicks on.
        if (!open || mouseButtonEvent.button() != 0) return false;

        int optionHeight = height;
        int yOffset = height;

        for (AttackSlot slot : AttackSlot.values()) {
            int oy = getY() + yOffset;
            // Upward hit boxes start at getY() - yOffset, which matches the spans the renderer
            // fills, for example 80 to 100 for the first option at y 100.
            if (isUnderHalf) oy = getY() - yOffset;

            if (isInside(mouseButtonEvent.x(), mouseButtonEvent.y(), getX(), oy, width, optionHeight)) {
                selectSlot(slot);
                return true;
            }

            yOffset += optionHeight;
        }

        int oy = getY() + yOffset;
        if (isUnderHalf) oy = getY() - yOffset;
        if (isInside(mouseButtonEvent.x(), mouseButtonEvent.y(), getX(), oy, width, optionHeight)) {
            // A null slot is sent when the X entry is chosen, and it clears the attack's slot.
            selectSlot(null);
            return true;
        }

        return false;
    }

    private boolean isInside(double mouseX, double mouseY, int x, int y, int width, int height) {
        // Edges are inclusive, so a click on a border shared by two options goes to the one
        // checked first in the loop.
        return mouseX >= x && mouseX <= x + width && mouseY >= y && mouseY <= y + height;
    }

    private void selectSlot(AttackSlot slot) {
        this.open = false;
        Minecraft mc = Minecraft.getInstance();
        ClientPacketDistributor.sendToServer(
                new SetAttackSlotPacket(attackId, slot));

        if (mc.player != null) {
            // Mirrors the choice on the client as well as sending it. This is skipped when no
            // local player exists.
            SlotManager.setClientAttackExclusive(mc.player.getUUID(), slot, attackId);
        }
    }

}
