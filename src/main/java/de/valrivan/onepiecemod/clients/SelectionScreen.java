/*
 * Shows a pause screen where the player picks a race and a faction by clicking two large image
 * buttons, then sends both picks to the server. Each click advances that button's fixed cycle and
 * swaps its texture. The chosen keys live in two string fields: the click lambdas write them and
 * the accept lambda reads them. Each key also serves as the texture file name under textures/gui.
 */
package de.valrivan.onepiecemod.clients;

import de.valrivan.onepiecemod.clients.components.ImageButton;
import de.valrivan.onepiecemod.network.packet.SetupSelectionPacket;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.neoforged.neoforge.client.network.ClientPacketDistributor;

import org.jetbrains.annotations.NotNull;

public class SelectionScreen extends Screen {
    private ImageButton raceButton;
    private ImageButton factionButton;
    /**
     * These defaults are where the cycles in nextRace and nextFaction start. They are also the
     * first textures shown, and the values sent if the player accepts without clicking.
     */
    private String chosenRace = "race.onepiecemod.human";
    private String chosenFaction = "faction.onepiecemod.pirate";

    private static final Identifier PIRATE_BG = Identifier.fromNamespaceAndPath("onepiecemod", "textures/gui/pirate_bg.png");

    public SelectionScreen() {
        super(Component.translatable("gui.onepiecemod.choose"));
    }

    @Override
    protected void init() {
        // Two 150-pixel squares sit on either side of the centre with a 20-pixel gap between them.
        // For a 400-wide screen cx is 200, so the race button starts at x 40 and the faction
        // button at x 210.
        int cx = width / 2;
        int cy = height / 2;
        int size = 150;

        int leftX = cx - size - 10;
        int leftY = cy - size / 2;

        int rightX = cx + 10;
        int rightY = cy - size / 2;

        // Accept sits 20 pixels below the squares. It sends whatever is selected at the moment of
        // the click, then closes the screen.
        this.addRenderableWidget(Button.builder(Component.translatable("gui.onepiecemod.accept"), b -> {
            ClientPacketDistributor.sendToServer(
                    new SetupSelectionPacket(chosenRace, chosenFaction)
            );
            onClose();
        }).bounds(cx - 50, leftY + size + 20, 100, 20).build());

        // The lambda reads the raceButton field, which is already set by the time any click can
        // run. It updates the key first so that the texture lookup uses the new choice.
        raceButton = new ImageButton(font, leftX, leftY, size, size,
                Component.empty(), textureForRace(chosenRace), b -> {
            chosenRace = nextRace(chosenRace);
            raceButton.setTexture(textureForRace(chosenRace));
        });
        addRenderableWidget(raceButton);

        factionButton = new ImageButton(font, rightX, rightY, size, size,
                Component.empty(), textureForFaction(chosenFaction), b -> {
            chosenFaction = nextFaction(chosenFaction);
            factionButton.setTexture(textureForFaction(chosenFaction));
        });
        addRenderableWidget(factionButton);
    }

    /**
     * Builds the path straight from the key, so race.onepiecemod.human maps to
     * textures/gui/race.onepiecemod.human.png.
     */
    private Identifier textureForRace(String race) {
        return Identifier.fromNamespaceAndPath("onepiecemod", "textures/gui/" + race + ".png");
    }

    private Identifier textureForFaction(String faction) {
        return Identifier.fromNamespaceAndPath("onepiecemod", "textures/gui/" + faction + ".png");
    }

    /**
     * Steps through the races in a fixed order. Fishgiant and any unlisted value fall to the
     * default and wrap back to human.
     */
    private String nextRace(String race) {
        return switch (race) {
            case "race.onepiecemod.human" -> "race.onepiecemod.fishman";
            case "race.onepiecemod.fishman" -> "race.onepiecemod.mink";
            case "race.onepiecemod.mink" -> "race.onepiecemod.giant";
            case "race.onepiecemod.giant" -> "race.onepiecemod.dwarves";
            case "race.onepiecemod.dwarves" -> "race.onepiecemod.lunarian";
            case "race.onepiecemod.lunarian" -> "race.onepiecemod.fishgiant";
            default -> "race.onepiecemod.human";
        };
    }

    private String nextFaction(String faction) {
        return switch (faction) {
            case "faction.onepiecemod.pirate" -> "faction.onepiecemod.marine";
            case "faction.onepiecemod.marine" -> "faction.onepiecemod.revo";
            case "faction.onepiecemod.revo" -> "faction.onepiecemod.bounty_hunter";
            default -> "faction.onepiecemod.pirate";
        };
    }

    @Override
    public void extractRenderState(@NotNull GuiGraphicsExtractor gui, int mouseX, int mouseY, float delta) {
        // Stretches the background over the whole screen first, so the title and the widgets drawn
        // by super end up on top of it.
        gui.blit(
                RenderPipelines.GUI_OPAQUE_TEXTURED_BACKGROUND,
                PIRATE_BG,
                0,
                0,
                0f,
                0f,
                width,
                height,
                width,
                height
        );

        gui.centeredText(font, Component.translatable("gui.onepiecemod.choose"),
                width / 2,
                height / 2 - 80,
                0xFFFFD700);

        super.extractRenderState(gui, mouseX, mouseY, delta);
    }

    @Override
    public boolean isPauseScreen() {
        // Returning true makes Minecraft pause a single-player game while this screen is open.
        return true;
    }

}
