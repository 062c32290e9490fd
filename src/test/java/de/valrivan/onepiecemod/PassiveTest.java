/*
 * Checks race passives: giant and tontatta size coming back after a relog or respawn, Geppo on a
 * fresh jump press in the air, the underwater power's conditions, fall damage cut by size or
 * gliding, and repairData removing repeated unlocked ids. Each test sets state by command or
 * directly on the player, then reads attributes, motion, health or the printed output.
 */
package de.valrivan.onepiecemod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.valrivan.onepiecemod.capabilities.AttackPlayerData;

import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.Attributes;

import org.junit.jupiter.api.Test;

class PassiveTest {

    @Test
    void sizeAndStrengthComeBackOnLoginAndRespawn() {
        Game game = new Game();
        game.play("close", "/onepiece setrace race.onepiecemod.giant");
        // The scale is reset by hand so the relog has to restore it.
        game.player().getAttribute(Attributes.SCALE).setBaseValue(1.0);
        game.play("relog");
        // After the relog the giant size sets the scale back to 7.4.
        assertEquals(7.4, game.player().getAttributeValue(Attributes.SCALE));

        ServerPlayer before = game.player();
        // Swapping giant_size for tontatta_size and respawning gives a new player object, which
        // gets scale 0.4 and max health 40.
        game.play("/onepiece attack lock giant_size", "/onepiece attack unlock tontatta_size", "respawn");
        assertNotSame(before, game.player());
        assertEquals(0.4, game.player().getAttributeValue(Attributes.SCALE));
        assertEquals(40.0, game.player().getAttributeValue(Attributes.MAX_HEALTH));
    }

    @Test
    void aFreshJumpPressInTheAirRunsGeppoWhenUnlocked() {
        Game game = new Game();
        game.play("close", "tick", "/onepiece setrace race.onepiecemod.human");
        // Two jump lines with no tick between them do not run Geppo; after a tick another press
        // does, setting y motion to 0.6.
        assertFalse(game.play("jump", "jump").contains("Executed geppo"));
        assertTrue(game.play("tick", "jump").contains("Executed geppo"));
        assertEquals(0.6, game.player().getDeltaMovement().y);

        // After Geppo is locked and 40 ticks pass, the same jump sequence no longer runs it.
        game.play("/onepiece attack lock geppo", "tick 40");
        assertFalse(game.play("jump", "tick", "jump").contains("Executed geppo"));
    }

    @Test
    void underWaterPowerNeedsTheEyesUnderWaterAndStopsDrowningOnly() {
        Game game = new Game();
        // Water at the feet alone leaves submerged mining speed at 0.2; water at eye level raises
        // it to 1.2.
        game.play("close", "/onepiece setrace race.onepiecemod.fishman", "setblock 0 0 0 water", "tick");
        assertEquals(0.2, game.player().getAttributeValue(Attributes.SUBMERGED_MINING_SPEED));
        game.play("setblock 0 1 0 water", "tick");
        assertEquals(1.2, game.player().getAttributeValue(Attributes.SUBMERGED_MINING_SPEED));

        // Only the drowning hit is cancelled: 20 health minus the generic 4 leaves 16.
        String hurt = game.play("damage 4 drown", "damage 4 generic");
        assertTrue(hurt.contains("drown damage cancelled"), hurt);
        assertEquals(16.0f, game.player().getHealth());
    }

    @Test
    void fallsAreCutBySizeAndByGliding() {
        Game game = new Game();
        // A 10-block fall does 7 damage plainly, 3 with giant size and none with tontatta size.
        assertTrue(game.play("close", "tp 0.5 10 0.5", "tick 30").contains("took 7.0 fall damage"));
        game.play("/onepiece attack unlock giant_size");
        assertTrue(game.play("tp 0.5 10 0.5", "tick 30").contains("took 3.0 fall damage"));
        game.play("/onepiece attack lock giant_size", "/onepiece attack unlock tontatta_size");
        assertFalse(game.play("tp 0.5 10 0.5", "tick 30").contains("fall damage"));

        game.play("/onepiece attack lock tontatta_size", "/onepiece attack unlock flying_ability");
        // Gliding after a 10-block drop takes no fall damage; once the glide ends, the next fall
        // does the full 7 again.
        assertFalse(game.play("tp 0.5 10 0.5", "/onepiece attack execute flying_ability", "tick 100").contains("fall damage"));
        assertTrue(game.play("tp 0.5 10 0.5", "tick 30").contains("took 7.0 fall damage"));
    }

    @Test
    void repairKeepsTheFirstOfEachUnlockedIdInOrder() {
        Game game = new Game();
        ListTag list = new ListTag();
        for (String id : new String[] {"stomp", "geppo", "stomp", "basic_punch", "geppo"}) list.add(StringTag.valueOf(id));
        game.saved().put("unlocked_attacks", list);
        // The list holds stomp and geppo twice each; repairData keeps each first one in its place,
        // giving stomp, geppo, basic_punch.
        AttackPlayerData.repairData(game.player());
        assertEquals("[\"stomp\", \"geppo\", \"basic_punch\"]", game.saved().getListOrEmpty("unlocked_attacks").toString());
    }
}
