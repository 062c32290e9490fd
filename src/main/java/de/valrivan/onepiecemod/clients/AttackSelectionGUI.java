/*
 * Shows a scrollable list of attacks, either the player's unlocked ones from ClientAttackData or
 * every registered attack, filtered by the selected category. init creates a fixed set of five row
 * widgets. rebindSlotButtons points them at currentAttacks shifted by scrollOffset whenever the
 * list, the scroll position or an open dropdown changes. Clicks go first to an open slot dropdown,
 * then to the slot buttons, then to the normal widgets. In creative mode the encyclopedia view
 * also shows tick buttons that ask the server to lock or unlock an attack.
 */
package de.valrivan.onepiecemod.clients;

import de.valrivan.onepiecemod.clients.components.HighlightButton;
import de.valrivan.onepiecemod.clients.components.SlotSelectorButton;
import de.valrivan.onepiecemod.clients.components.TickButton;
import de.valrivan.onepiecemod.combat.attack.Attack;
import de.valrivan.onepiecemod.combat.attack.registry.AttackCategory;
import de.valrivan.onepiecemod.combat.attack.registry.AttackRegistry;
import de.valrivan.onepiecemod.combat.slot.AttackSlot;
import de.valrivan.onepiecemod.combat.slot.ClientAttackData;
import de.valrivan.onepiecemod.combat.slot.SlotManager;
import de.valrivan.onepiecemod.network.packet.SetAttackUnlockedPacket;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.neoforged.neoforge.client.network.ClientPacketDistributor;

import org.jetbrains.annotations.NotNull;

public class AttackSelectionGUI extends Screen {
    /**
     * Translation key of the current view. It is also the label of the top toggle button, and
     * updateAttackList and rebindSlotButtons compare it to tell the encyclopedia view apart.
     */
    String chosenGUI = "gui.onepiecemod.yourattack";
    /**
     * Static, so the chosen category survives closing and reopening the screen.
     */
    public static AttackCategory chosenCategory = AttackCategory.Default;
    LocalPlayer player;

    /**
     * Index in currentAttacks that the first row shows; clampScroll keeps it between 0 and the
     * list size minus VISIBLE_ROWS.
     */
    private int scrollOffset = 0;


    // Row configuration (dynamic sizing)
    private int rowHeight;
    private static final int VISIBLE_ROWS = 5;

    /**
     * Example: a scaled height of 240 gives 240 * 4 / 35 = 27, while a height of 175 gives 20,
     * which is raised to the minimum of 24.
     */
    private int getRowHeight() {
        // Scale rows based on GUI scale (screen height)
        return Math.max(24, this.height * 4 / 35);
    }

    private List<Attack> currentAttacks = new ArrayList<>();

    private final List<SlotSelectorButton> slotButtons = new ArrayList<>();

    /**
     * The slot button whose dropdown is open, or null; only one is tracked at a time.
     */
    private SlotSelectorButton openDropdown = null;


    /**
     * One tick button per visible row, index-aligned with slotButtons.
     */
    private final List<TickButton> unlockButtons = new ArrayList<>();

    /**
     * The list is filled before init runs. At that point slotButtons is still empty, so
     * rebindSlotButtons stops at once, and binding happens again at the end of init.
     */
    public AttackSelectionGUI(LocalPlayer player) {
        super(Component.translatable("gui.onepiecemod.attackselection"));
        this.player = player;
        updateAttackList();
    }

    @Override
    protected void init() {
        // Cached so that the row layout here and in extractRenderState use the same value; it is
        // recomputed on every init, such as after a resize.
        rowHeight = getRowHeight();

        // Full-width toggle in the top seventh of the screen that switches between the two views;
        // the list is rebuilt before the label changes.
        this.addRenderableWidget(Button.builder(Component.translatable(this.chosenGUI), (onPress) -> {
                    if (this.chosenGUI.equals("gui.onepiecemod.yourattack")) {
                        chosenGUI = "gui.onepiecemod.encyclopedia";
                    } else {
                        this.chosenGUI = "gui.onepiecemod.yourattack";
                    }
                    this.updateAttackList();
                    onPress.setMessage(Component.translatable(this.chosenGUI));
                })
                .bounds(0, 0, this.width, this.height / 7).build());

        // The four category buttons share the second seventh of the height, each a quarter of the
        // width wide.
        int category_height = this.height / 7;
        int category_width = this.width / 4;

        this.addRenderableWidget(HighlightButton.create(AttackCategory.Default, Component.translatable("gui.onepiecemod.default"), button -> {
                    chosenCategory = AttackCategory.Default;
                    updateAttackList();
                })
                .bounds(this.font, 0, category_height, category_width, category_height)
                .build());

        this.addRenderableWidget(HighlightButton.create(AttackCategory.Devilfruit, Component.translatable("gui.onepiecemod.devilfruit"), button -> {
                    chosenCategory = AttackCategory.Devilfruit;
                    updateAttackList();
                })
                .bounds(this.font, category_width, category_height, category_width, category_height)
                .build());

        this.addRenderableWidget(HighlightButton.create(AttackCategory.Haki, Component.translatable("gui.onepiecemod.haki"), button -> {
                    chosenCategory = AttackCategory.Haki;
                    updateAttackList();
                })
                .bounds(this.font, category_width * 2, category_height, category_width, category_height)
                .build());

        this.addRenderableWidget(HighlightButton.create(AttackCategory.Fighting_Style, Component.translatable("gui.onepiecemod.fighting_style"), button -> {
                    chosenCategory = AttackCategory.Fighting_Style;
                    updateAttackList();
                })
                .bounds(this.font, category_width * 3, category_height, category_width, category_height)
                .build());

        // init can run again on resize, so these lists are cleared before new widgets are made,
        // which keeps them aligned with the rows.
        slotButtons.clear();
        unlockButtons.clear();

        // Rows start below the two button bars plus a 6 pixel gap; for a height of 240 that is 34
        // + 34 + 6 = 74, the same value extractRenderState uses as listTop.
        int startY = this.height / 7 + this.height / 7 + 6;
        int slotWidth = 40;
        int slotX = 10;
        int tickSize = 20;
        int tickX = this.width - tickSize - 10;

        for (int i = 0; i < VISIBLE_ROWS; i++) {
            int y = startY + i * rowHeight;

            // Math.round(2.5f) is 3, so rows 3 and 4 pass true as the last argument and rows 0 to
            // 2 pass false.
            SlotSelectorButton button = new SlotSelectorButton(slotX, y + 4, slotWidth, rowHeight - 6, i >= Math.round(VISIBLE_ROWS/2f));
            slotButtons.add(button);
            this.addRenderableWidget(button);

            // Tick on the right of the row (hidden unless shown in the creative encyclopedia)
            TickButton tickButton = new TickButton(tickX, y + (rowHeight - tickSize) / 2, tickSize, tickSize, false);
            tickButton.visible = false;
            unlockButtons.add(tickButton);
            this.addRenderableWidget(tickButton);
        }

        rebindSlotButtons();
    }

    /**
     * Picks the source list by view and narrows it to chosenCategory with
     * AttackRegistry.getByCategory. It then resets the scroll to the top so a shorter list cannot
     * leave the offset past its end.
     */
    private void updateAttackList() {
        assert Minecraft.getInstance().gameMode != null;
        List<Attack> attacks;
        if (!this.chosenGUI.equals("gui.onepiecemod.encyclopedia")) {
            attacks = ClientAttackData.getUnlockedAttacks();
        } else {
            attacks = AttackRegistry.getAll();
        }
        System.out.println("[AttackSelectionGUI] Updating AttackList");
        for (Attack a : attacks) {
            System.out.println("Attack: " + a.getId());
        }
        currentAttacks = AttackRegistry.getByCategory(chosenCategory, attacks);
        scrollOffset = 0;
        rebindSlotButtons();
    }

    /**
     * Example: with 8 attacks the maximum offset is 3, showing attacks 3 to 7; with 5 or fewer
     * attacks the offset is always 0.
     */
    private int clampScroll(int value) {
        int max = Math.max(0, currentAttacks.size() - VISIBLE_ROWS);
        return Math.max(0, Math.min(value, max));
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double horizontal, double vertical) {

        Logger.getLogger("OP_MOD").info("mouseScrolled True");
        // Scrolling down (negative vertical) moves one attack forward and scrolling up moves one
        // back; the event is always reported as handled.
        if (vertical < 0) {
            scrollOffset++;
        }
        if (vertical > 0) {
            scrollOffset--;
        }
        scrollOffset = clampScroll(scrollOffset);
        rebindSlotButtons();
        return true;
    }

    @Override
    public boolean mouseClicked(@NotNull MouseButtonEvent mouseButtonEvent, boolean twice) {
        // While a dropdown is open it gets the click first. Whether or not it handled the click,
        // the dropdown is then closed and the click consumed, so clicking elsewhere only dismisses
        // it and does not press the widget underneath.
        if (this.openDropdown != null) {
            if (this.openDropdown.mouseClicked(mouseButtonEvent, twice)) {
                this.openDropdown = null;
                rebindSlotButtons();
                return true;
            }
            this.openDropdown.setOpen(false);
            this.openDropdown = null;
            rebindSlotButtons();
            return true;
        }

        // Only bound slot buttons open a dropdown; over unbound rows the click falls through to
        // the normal widget handling.
        for (SlotSelectorButton buttonWidget : slotButtons) {
            if (buttonWidget.isBound() && buttonWidget.isMouseOver(mouseButtonEvent.x(), mouseButtonEvent.y())) {
                this.openDropdown = buttonWidget;
                buttonWidget.setOpen(true);
                return true;
            }
        }

        return super.mouseClicked(mouseButtonEvent, twice);
    }

    /**
     * Any open dropdown is closed first, since its row may now show a different attack.
     */
    private void rebindSlotButtons() {
        if (this.openDropdown != null) {
            this.openDropdown.setOpen(false);
            this.openDropdown = null;
        }
        assert this.minecraft.player != null;
        // Ticks appear only when the player is in creative mode and the encyclopedia view is
        // shown.
        boolean isCreativeEncyclopedia = this.minecraft.gameMode != null && this.minecraft.gameMode.getPlayerMode() == GameType.CREATIVE && this.chosenGUI.equals("gui.onepiecemod.encyclopedia");

        for (int i = 0; i < VISIBLE_ROWS; i++) {
            // Guards the call from the constructor, which happens before init has created any row
            // widgets.
            if (slotButtons.isEmpty()) return;
            TickButton tickButton = unlockButtons.get(i);

            SlotSelectorButton button = slotButtons.get(i);
            int attackIndex = i + scrollOffset;

            // Rows past the end of the list are unbound and their ticks hidden.
            if (attackIndex >= currentAttacks.size()) {
                button.unbind();
                tickButton.visible = false;
                continue;
            }

            Attack attack = currentAttacks.get(attackIndex);
            String attackId = attack.getId();

            boolean unlocked = ClientAttackData.getUnlockedAttacks().contains(attack);

            tickButton.visible = isCreativeEncyclopedia;
            if (isCreativeEncyclopedia) {
                tickButton.setTicked(unlocked);
                // The toggle handler is replaced on each rebind, so it always sends the id of the
                // attack that row now shows.
                tickButton.setOnToggle(nowUnlocked ->
                        ClientPacketDistributor.sendToServer(new SetAttackUnlockedPacket(attackId, nowUnlocked))
                );
            }

            // Only unlocked, non-passive attacks get a slot selector. The supplier scans every
            // AttackSlot each time it is called and returns the last slot whose stored id matches,
            // or null when no slot holds the attack.
            if (ClientAttackData.getUnlockedAttacks().contains(attack) && !attack.isPassive()) {

                button.bind(attackId, () -> {
                    AttackSlot holdingSlot = null;
                    for (AttackSlot slot : AttackSlot.values()) {
                        assert this.minecraft.player != null;
                        String inSlot = SlotManager.getAttackId(this.minecraft.player.getUUID(), slot);
                        if (attackId.equals(inSlot)) {
                            holdingSlot = slot;
                        }
                    }
                    return holdingSlot;
                });
            } else {

                button.unbind();
            }
            System.out.println("REBIND for attack " + attackId);
            for (AttackSlot slot : AttackSlot.values()) {
                assert this.minecraft.player != null;
                String inSlot = SlotManager.getAttackId(this.minecraft.player.getUUID(), slot);
                System.out.println("  Slot " + slot.getIndex() + " = " + inSlot);
            }
        }
    }

    /**
     * Row backgrounds and text are drawn before super so the widgets land on top. The open
     * dropdown is drawn last so its list overlaps the rows below it.
     */
    @Override
    public void extractRenderState(@NotNull GuiGraphicsExtractor gui, int mouseX, int mouseY, float delta) {

        int listTop = this.height / 7 + this.height / 7 + 6;
        int slotWidth = 40;
        // Example: a width of 400 gives nameWidth 100 and descWidth 180, which puts names at x 60
        // and descriptions at x 170.
        int nameWidth = (int) (this.width * 0.25f);
        int descWidth = (int) (this.width * 0.45f);

        for (int i = 0; i < VISIBLE_ROWS; i++) {

            int attackIndex = i + scrollOffset;
            if (attackIndex >= currentAttacks.size()) break;

            Attack attack = currentAttacks.get(attackIndex);

            int y = listTop + i * rowHeight;

            // Background row
            gui.fill(6, y, this.width - 6, y + rowHeight - 2, 0xFF2B2B2B);

            int slotX = 10;
            int nameX = slotX + slotWidth + 10;

            gui.text(
                    this.font,
                    attack.getDisplayName(),
                    nameX,
                    y + 6,
                    0xFFFFFFFF
            );

            int descX = nameX + nameWidth + 10;
            Component descComponent = Component.translatable(attack.getDescription());
            String descText = descComponent.getString();
            String trimmed = this.font.plainSubstrByWidth(descText, descWidth);
            // When the description was cut to fit, its last three characters are replaced with
            // "..."; text that fits is shown unchanged.
            if (!trimmed.equals(descText)) {
                trimmed = trimmed.substring(0, Math.max(0, trimmed.length() - 3)) + "...";
            }

            gui.text(
                    this.font,
                    Component.literal(trimmed),
                    descX,
                    y + 6,
                    0xFFAAAAAA
            );

            int descY = y + 6;
            // The full description appears as a tooltip only when it was shortened and the mouse
            // is over its single text line.
            if (mouseX >= descX && mouseX <= descX + descWidth && mouseY >= descY && mouseY <= descY + this.font.lineHeight) {
                if (!trimmed.equals(descText)) {
                    gui.setComponentTooltipForNextFrame(this.font, List.of(Component.translatable(attack.getDescription())), mouseX, mouseY, ItemStack.EMPTY);
                }
            }
        }

        super.extractRenderState(gui, mouseX, mouseY, delta);

        if (this.openDropdown != null) {
            this.openDropdown.renderDropdownOnly(gui);
        }
    }


    /**
     * Returning false keeps the game running behind the screen in single player.
     */
    @Override
    public boolean isPauseScreen() {
        return false;
    }
}
