/*
 * Drives the attack selection screen through scripted input lines and checks the printed draw
 * calls and the stored slots. rows() reads the row names out of what was drawn, and assertSlots
 * compares the saved data, the server slots and the client slots against one expected list. The
 * tests cover the player's own list and the encyclopedia with its categories and scrolling, cut
 * descriptions with their tooltips, the per-row slot dropdown, and the creative unlock ticks.
 */
package de.valrivan.onepiecemod;

import static de.valrivan.onepiecemod.StartTest.ids;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.valrivan.onepiecemod.capabilities.AttackPlayerData;
import de.valrivan.onepiecemod.combat.attack.registry.AttackCategory;
import de.valrivan.onepiecemod.combat.attack.registry.AttackRegistry;
import de.valrivan.onepiecemod.combat.slot.AttackSlot;
import de.valrivan.onepiecemod.combat.slot.ClientAttackData;
import de.valrivan.onepiecemod.combat.slot.SlotManager;
import de.valrivan.onepiecemod.network.packet.SetAttackUnlockedPacket;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.neoforged.neoforge.client.network.ClientPacketDistributor;

import org.junit.jupiter.api.Test;

class AttackSelectionScreenTest {
    /**
     * Only text drawn starting at x 60 counts as a row name; the group captures the quoted text.
     */
    private static final Pattern ROW_NAME = Pattern.compile("text \"([^\"]+)\" at 60,");

    private static List<String> rows(String drawn) {
        List<String> names = new ArrayList<>();
        // Matches are taken in printed order, so the list follows the order the rows were drawn.
        for (Matcher row = ROW_NAME.matcher(drawn); row.find(); ) names.add(row.group(1));
        return names;
    }

    /** Saved data, server slots and the client's slots must all hold these three ids. */
    private static void assertSlots(Game game, String... expected) {
        UUID uuid = game.player().getUUID();
        for (AttackSlot slot : AttackSlot.values()) {
            String id = expected[slot.getIndex()];
            // Saved slots are keyed by the zero-based index as a string, and a missing key reads
            // as "", so an empty slot matches "".
            assertEquals(id, game.saved().getString(String.valueOf(slot.getIndex())).orElse(""), "saved " + slot);
            // A null entry in either slot map is turned into "" so empty slots compare equal to
            // the expected "".
            assertEquals(id, Objects.requireNonNullElse(SlotManager.getServerSlots(uuid).get(slot), ""), "server " + slot);
            assertEquals(id, Objects.requireNonNullElse(SlotManager.getAttackId(uuid, slot), ""), "client " + slot);
        }
    }

    @Test
    void modesCategoriesScrollingAndCutDescriptions() {
        Game game = new Game();
        // Key R opens the screen; a fresh player's own list holds just Basic Punch, the attack
        // unlocked by default.
        String own = game.play("close", "key R", "screen 200 100");
        assertEquals(List.of("Basic Punch"), rows(own));
        // The description is cut and ended with "..."; the full text only shows as a tooltip while
        // the pointer is at 200,100, and moving to 200,120 removes it.
        assertTrue(own.contains("text \"A plain punch at whatever s...\" at 170,96"), own);
        assertTrue(own.contains("tooltip \"A plain punch at whatever stands right in front of you.\""), own);
        assertFalse(game.play("screen 200 120").contains("tooltip"));

        // The click at 200,20 switches to the encyclopedia, which shows five rows at a time.
        String all = game.play("click 200 20", "screen");
        assertTrue(all.contains("text \"Encyclopedia\""), all);
        List<String> firstRows = rows(all);
        assertEquals(5, firstRows.size());
        // Scrolling by -1 shifts the list one row: rows two to five move up to places one to four,
        // and scrolling by 1 brings back the first view.
        assertEquals(firstRows.subList(1, 5), rows(game.play("scroll -1", "screen")).subList(0, 4));
        assertEquals(firstRows, rows(game.play("scroll 1", "screen")));

        // The click at 150,60 picks a category with no rows, and the click at 50,60 returns to the
        // full list.
        String devilFruit = game.play("click 150 60", "screen");
        assertEquals(List.of(), rows(devilFruit));
        assertTrue(devilFruit.contains("fill 100,42 to 200,84 #FF777777"), devilFruit);
        assertEquals(firstRows, rows(game.play("click 50 60", "screen")));
    }

    @Test
    void theSlotDropdownMovesAndClearsAnAttackOnServerAndClient() {
        Game game = new Game();
        // The click at 30,100 opens the first row's dropdown; from the assertions, 160 puts the
        // attack in slot 2, 190 moves it to slot 3 and 220 clears it, each change reaching saved,
        // server and client slots.
        game.play("close", "key R", "click 30 100", "click 30 160");
        assertSlots(game, "", "basic_punch", "");
        game.play("click 30 100", "click 30 190");
        assertSlots(game, "", "", "basic_punch");
        game.play("click 30 100", "click 30 220");
        assertSlots(game, "", "", "");

        // After a relog the slot is still set, and the row shows the one-based slot number "2" for
        // index 1.
        game.play("click 30 100", "click 30 160", "relog", "close", "key R");
        assertSlots(game, "", "basic_punch", "");
        assertTrue(game.play("screen").contains("text \"2\" centred at 30,104"));
    }

    @Test
    void theLowerRowsOpenTheirListUpwards() {
        Game game = new Game();
        // A Mink player also holds Electro, Geppo and Speed Burst, which fill the list to four
        // rows.
        game.play("close", "/onepiece setrace race.onepiecemod.mink", "key R");
        assertEquals(List.of("Basic Punch", "Electro", "Geppo", "Speed Burst"), rows(game.play("screen")));
        // The lowest row's dropdown opens upward, so its choice at 180 sits above the row at 210;
        // it stores speed_burst under key "0", slot 1.
        game.play("click 30 210", "click 30 180");
        assertEquals("speed_burst", game.saved().getString("0").orElseThrow());
    }

    @Test
    void creativeTicksUnlockAndLockOnTheServer() {
        Game game = new Game();
        // The first Default attack is used whatever its id, and its starting state is recorded so
        // each tick click is expected to flip it.
        String first = AttackRegistry.getByCategory(AttackCategory.Default, AttackRegistry.getAll()).getFirst().getId();
        boolean unlocked = AttackPlayerData.hasAttack(game.player(), first);
        // In creative the encyclopedia rows carry a tick box at 380,106; one click flips the
        // server state and the client's unlocked list.
        game.play("close", "gamemode creative", "key R", "click 200 20", "click 380 106");
        assertEquals(!unlocked, AttackPlayerData.hasAttack(game.player(), first));
        assertEquals(!unlocked, ids(ClientAttackData.getUnlockedAttacks()).contains(first));
        game.play("click 380 106");
        assertEquals(unlocked, AttackPlayerData.hasAttack(game.player(), first));

        // Survival draws no outline for the tick boxes, and a hand-sent unlock packet leaves the
        // server state unchanged.
        assertFalse(game.play("close", "gamemode survival", "key R", "click 200 20", "screen").contains("outline"));
        ClientPacketDistributor.sendToServer(new SetAttackUnlockedPacket(first, !unlocked));
        assertEquals(unlocked, AttackPlayerData.hasAttack(game.player(), first));
    }
}
