/*
 * Drives the race and faction selection screen through a Game session whose play method takes
 * input lines such as "click x y" or "screen" and returns what was drawn or printed as text. The
 * first test clicks through the images and accepts. It then checks what FactionPlayerData,
 * AttackPlayerData and the player's attributes hold, and that a later setup packet changes
 * nothing. The second test draws both screens over many frames and fails on a missing texture or
 * on text still shown as a translation key.
 */
package de.valrivan.onepiecemod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.valrivan.onepiecemod.capabilities.AttackPlayerData;
import de.valrivan.onepiecemod.capabilities.FactionPlayerData;
import de.valrivan.onepiecemod.network.packet.SetupSelectionPacket;

import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.neoforged.neoforge.client.network.ClientPacketDistributor;

import org.junit.jupiter.api.Test;

class SelectionScreenTest {
    /** A drawn text or title that is still a translation key, such as "gui.onepiecemod.choose". */
    private static final Pattern KEY = Pattern.compile("(text \"|\\[Screen] )[a-zA-Z]+\\.[a-z_]+\\.");
    /**
     * Group 1 is the file name under textures/gui without .png, so "image
     * onepiecemod:textures/gui/race.onepiecemod.giant.png at 40,75" yields race.onepiecemod.giant;
     * group 2 is the x coordinate and is not read.
     */
    private static final Pattern IMAGE = Pattern.compile("image onepiecemod:textures/gui/([a-z_.]+)\\.png at (\\d+)");

    @Test
    void theImagesCycleAndAcceptStoresTheChoice() {
        Game game = new Game();
        ServerPlayer player = game.player();
        // Three clicks at 100,100 land on the race image drawn at x 40 and one at 300,100 lands on
        // the faction image at x 210; the asserts below expect giant and marine after them.
        game.play("click 100 100", "click 100 100", "click 100 100", "click 300 100");
        String drawn = game.play("screen");
        assertTrue(drawn.contains("text \"Choose your race and faction\" centred at 200,70"), drawn);
        assertTrue(drawn.contains("race.onepiecemod.giant.png at 40,75"), drawn);
        assertTrue(drawn.contains("faction.onepiecemod.marine.png at 210,75"), drawn);

        // Accepting must store both choices, unlock enhanced_stomp, set scale 7.4 and max health
        // 40, print one [System] line per choice and close the screen.
        String accepted = game.play("click 200 255");
        assertEquals("race.onepiecemod.giant", FactionPlayerData.getRace(player));
        assertEquals("faction.onepiecemod.marine", FactionPlayerData.getFaction(player));
        assertTrue(FactionPlayerData.isRaceChosen(player) && FactionPlayerData.isFaktionChosen(player));
        assertTrue(AttackPlayerData.hasAttack(player, "enhanced_stomp"));
        assertEquals(7.4, player.getAttributeValue(Attributes.SCALE));
        assertEquals(40.0, player.getAttributeValue(Attributes.MAX_HEALTH));
        assertTrue(accepted.contains("[System] You chose the race Giant"), accepted);
        assertTrue(accepted.contains("[System] You chose the faction Marine"), accepted);
        assertNull(game.host.minecraft.screen);

        // Once both choices are made, a further setup packet must leave them unchanged.
        ClientPacketDistributor.sendToServer(new SetupSelectionPacket("race.onepiecemod.elf", "faction.onepiecemod.pirate"));
        assertEquals("race.onepiecemod.giant", FactionPlayerData.getRace(player));
        assertEquals("faction.onepiecemod.marine", FactionPlayerData.getFaction(player));
    }

    @Test
    void bothScreensShowWordsAndEveryImage() {
        Game game = new Game();
        Set<String> images = new HashSet<>();
        for (int i = 0; i < 7; i++) {
            // Each round records a frame and then advances both images once, so seven rounds
            // together must show 12 distinct texture names, each found on the classpath.
            String drawn = game.play("screen", "click 100 100", "click 300 100");
            assertFalse(drawn.contains("MISSING TEXTURE"), drawn);
            assertFalse(KEY.matcher(drawn).find(), drawn);
            for (Matcher image = IMAGE.matcher(drawn); image.find(); ) images.add(image.group(1));
        }
        assertEquals(12, images.size(), images.toString());

        game.play("/onepiece gui open AttackSelectionGUI", "click 200 20");
        // Eleven frames with the mouse at 200,100, each followed by one scroll step of -1, must
        // all be free of raw keys.
        for (int i = 0; i < 11; i++) {
            String drawn = game.play("screen 200 100", "scroll -1");
            assertFalse(KEY.matcher(drawn).find(), drawn);
        }
    }
}
