/*
 * Checks that keys F, G and H run the attacks in slots 1 to 3, that a cooldown blocks a repeat,
 * that passive attacks are not run from a slot, when a cooldown ends, and that key R opens the
 * attack screen once. Slots are filled by command, and the printed output shows which attacks ran.
 */
package de.valrivan.onepiecemod;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.valrivan.onepiecemod.clients.AttackSelectionGUI;
import de.valrivan.onepiecemod.combat.attack.AttackContext;
import de.valrivan.onepiecemod.combat.attack.registry.AttackRegistry;
import de.valrivan.onepiecemod.combat.cooldown.CooldownManager;
import de.valrivan.onepiecemod.combat.cooldown.ModMobEffects;

import java.util.UUID;

import net.minecraft.client.gui.screens.Screen;

import org.junit.jupiter.api.Test;

class KeyTest {

    @Test
    void theAttackKeysRunTheirSlotsUntilTheCooldown() {
        Game game = new Game();
        game.play("close", "/onepiece attack setSlot 1 electro_schwach", "/onepiece attack setSlot 2 basic_punch",
                "/onepiece attack setSlot 3 stomp", "summon 0.5 0 2.5", "tp 0.5 0 0.5 0 15");

        // Key F runs slot 1, the electro attack, hitting the mob in its beam for 0.5.
        String first = game.play("key F");
        assertTrue(first.contains("electric_spark") && first.contains("[Damage] Mob #1 took 0.5 player_attack damage"), first);
        assertTrue(game.player().hasEffect(ModMobEffects.getCooldownEffect(AttackRegistry.get("electro_schwach"))));
        // The second press finds electro_schwach on cooldown and hits nothing.
        assertFalse(game.play("key F").contains("[Damage]"));

        // Key G runs slot 2 and key H runs slot 3.
        assertTrue(game.play("key G").contains("[Damage] Mob #1 took 1.0 player_attack damage"));
        assertTrue(game.play("key H").contains("Executed stomp"));
    }

    @Test
    void passiveAttacksAreNotRunFromASlotAndCreativeCoolsDownInTwentyTicks() {
        Game game = new Game();
        game.play("close", "/onepiece attack setSlot 1 giant_size");
        // A passive attack placed in slot 1 is not run by its key.
        assertFalse(game.play("key F").contains("Executed giant_size"));

        game.play("gamemode creative", "/onepiece attack setSlot 1 basic_punch");
        assertTrue(game.play("key F").contains("Executed basic_punch"));
        // In creative, the press after 18 ticks is still refused and the next press runs the
        // punch.
        assertFalse(game.play("tick 18", "key F").contains("Executed basic_punch"));
        assertTrue(game.play("key F").contains("Executed basic_punch"));
    }

    @Test
    void aCooldownEndsExactlyAtItsEndTick() {
        Game game = new Game();
        UUID uuid = game.player().getUUID();
        // The cooldown ends two game ticks from now.
        CooldownManager.setCooldown(uuid, "stomp", game.player().level().getGameTime() + 2);
        game.play("close", "tick");
        // One tick later it is still running; at the end tick itself it is over.
        assertTrue(CooldownManager.isOnCooldown(uuid, "stomp", new AttackContext(game.player())));
        game.play("tick");
        assertFalse(CooldownManager.isOnCooldown(uuid, "stomp", new AttackContext(game.player())));
    }

    @Test
    void keyROpensTheAttackScreenOnce() {
        Game game = new Game();
        game.play("close", "key R");
        Screen opened = game.host.minecraft.screen;
        assertInstanceOf(AttackSelectionGUI.class, opened);
        // A second press of R prints no new opening and the same screen object stays.
        assertFalse(game.play("key R").contains("[Screen] opened"));
        assertSame(opened, game.host.minecraft.screen);
    }
}
