package de.valrivan.onepiecemod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.valrivan.onepiecemod.combat.slot.AttackSlot;
import de.valrivan.onepiecemod.combat.slot.SlotManager;

import java.util.Objects;
import java.util.UUID;

import org.junit.jupiter.api.Test;

class AttackSelectionScreenTest {
    /** Saved data, server slots and the client's slots must all hold these three ids. */
    private static void assertSlots(Game game, String... expected) {
        UUID uuid = game.player().getUUID();
        for (AttackSlot slot : AttackSlot.values()) {
            String id = expected[slot.getIndex()];
            assertEquals(id, game.saved().getString(String.valueOf(slot.getIndex())).orElse(""), "saved " + slot);
            assertEquals(id, Objects.requireNonNullElse(SlotManager.getServerSlots(uuid).get(slot), ""), "server " + slot);
            assertEquals(id, Objects.requireNonNullElse(SlotManager.getAttackId(uuid, slot), ""), "client " + slot);
        }
    }

    @Test
    void theSlotDropdownMovesAndClearsAnAttackOnServerAndClient() {
        Game game = new Game();
        game.play("close", "key R", "click 30 100", "click 30 160");
        assertSlots(game, "", "basic_punch", "");
        game.play("click 30 100", "click 30 190");
        assertSlots(game, "", "", "basic_punch");
        game.play("click 30 100", "click 30 220");
        assertSlots(game, "", "", "");

        game.play("click 30 100", "click 30 160", "relog", "close", "key R");
        assertSlots(game, "", "basic_punch", "");
        assertTrue(game.play("screen").contains("text \"2\" centred at 30,104"));
    }
}
