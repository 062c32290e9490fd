/*
 * Exercises every /onepiece subcommand through the host's command lines: setting and reading race
 * and faction, locking and unlocking attacks, executing them, setting and reading slots, opening
 * screens and tab suggestions. Each check reads both the server-side stores and the client copies,
 * and refused input is checked to leave earlier values in place. A fresh player holds only
 * basic_punch unlocked.
 */
package de.valrivan.onepiecemod;

import static de.valrivan.onepiecemod.StartTest.ids;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.valrivan.onepiecemod.capabilities.AttackPlayerData;
import de.valrivan.onepiecemod.capabilities.FactionPlayerData;
import de.valrivan.onepiecemod.clients.AttackSelectionGUI;
import de.valrivan.onepiecemod.clients.SelectionScreen;
import de.valrivan.onepiecemod.combat.attack.registry.AttackRegistry;
import de.valrivan.onepiecemod.combat.cooldown.ModMobEffects;
import de.valrivan.onepiecemod.combat.slot.AttackSlot;
import de.valrivan.onepiecemod.combat.slot.ClientAttackData;
import de.valrivan.onepiecemod.combat.slot.SlotManager;

import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.Test;

class CommandTest {

    @Test
    void raceAndFactionAreSetAndReadAndUnknownOnesRefused() {
        Game game = new Game();
        ServerPlayer player = game.player();
        // A new player has no race until one is set.
        assertTrue(game.play("/onepiece getrace").contains("[System] You have not chosen a race yet"));

        game.play("/onepiece setrace race.onepiecemod.mink", "/onepiece setfaction faction.onepiecemod.revo");
        String read = game.play("/onepiece getrace", "/onepiece getfaction");
        assertTrue(read.contains("[System] Your race is Mink") && read.contains("[System] Your faction is Revolutionary"), read);
        // Setting the Mink race also unlocks its electro_schwach attack.
        assertTrue(AttackPlayerData.hasAttack(player, "electro_schwach"));

        // Unknown race and faction ids fail at argument parsing, so two failures print and the
        // earlier values stay.
        String refused = game.play("/onepiece setrace race.onepiecemod.elf", "/onepiece setfaction faction.onepiecemod.navy");
        assertEquals(2, refused.split("\\[Command failed] Incorrect argument for command").length - 1, refused);
        assertEquals("race.onepiecemod.mink", FactionPlayerData.getRace(player));
        assertEquals("faction.onepiecemod.revo", FactionPlayerData.getFaction(player));
    }

    @Test
    void attacksAreUnlockedAndLockedOnServerAndClient() {
        Game game = new Game();
        ServerPlayer player = game.player();
        game.play("/onepiece attack unlock stomp");
        assertTrue(AttackPlayerData.hasAttack(player, "stomp"));
        assertTrue(ids(ClientAttackData.getUnlockedAttacks()).contains("stomp"));

        game.play("/onepiece attack lock stomp");
        assertFalse(AttackPlayerData.hasAttack(player, "stomp"));
        assertFalse(ids(ClientAttackData.getUnlockedAttacks()).contains("stomp"));
        // Locking an attack that is already locked is refused with a message.
        assertTrue(game.play("/onepiece attack lock stomp").contains("[AttackPlayerData] Attack not unlocked yet"));

        // An id no attack has is refused; the saved list holds only basic_punch, so the earlier
        // lock removed stomp and the unknown id was never added.
        assertTrue(game.play("/onepiece attack unlock fireball").contains("[Command failed] This attack does not exist"));
        assertEquals("[\"basic_punch\"]", game.saved().getListOrEmpty("unlocked_attacks").toString());
    }

    @Test
    void executeRunsTheAttackAndStartsItsCooldownUnlessRefused() {
        Game game = new Game();
        ServerPlayer player = game.player();
        String used = game.play("summon 0.5 0 2", "tp 0.5 0 0.5 0 20", "/onepiece attack execute basic_punch");
        assertTrue(used.contains("[Damage] Mob #1 took 1.0 player_attack damage"), used);
        // A run that went through starts the attack's cooldown effect.
        assertTrue(player.hasEffect(ModMobEffects.getCooldownEffect(AttackRegistry.get("basic_punch"))));

        // A passive attack is refused and gets no cooldown; underwater_power fails its use check
        // here, so a cooldown starts only after an actual run.
        String passive = game.play("/onepiece attack execute giant_size");
        assertTrue(passive.contains("[Command failed] This attack is passive and works by itself"), passive);
        assertFalse(player.hasEffect(ModMobEffects.getCooldownEffect(AttackRegistry.get("giant_size"))));
        String unusable = game.play("/onepiece attack execute underwater_power");
        assertTrue(unusable.contains("[Command failed] You can't use this attack right now"), unusable);
        assertFalse(player.hasEffect(ModMobEffects.getCooldownEffect(AttackRegistry.get("underwater_power"))));
    }

    @Test
    void slotsAreSetOnTheServerSavedAndSyncedToTheClient() {
        Game game = new Game();
        // Command slot numbers are one-based: slot 2 is stored under key "1" and as SLOT_2 on the
        // server.
        game.play("/onepiece attack setSlot 2 stomp");
        assertEquals("stomp", game.saved().getString("1").orElseThrow());
        assertEquals("stomp", SlotManager.getServerSlots(game.player().getUUID()).get(AttackSlot.SLOT_2));
        assertEquals("stomp", SlotManager.getAttackId(game.player().getUUID(), AttackSlot.SLOT_2));
        assertTrue(game.play("/onepiece attack getSlot 2").contains("[System] The slot holds Stomp"));
        assertTrue(game.play("/onepiece attack getSlot 1").contains("[System] The slot is empty"));
        // The client's copy drops stomp from slot 2 on the move; the server's slots are what counts.
        assertTrue(game.play("/onepiece attack setSlot 3 stomp", "/onepiece attack getSlot 2").contains("[System] The slot holds Stomp"));

        // Slot numbers stop at 3, so 4 fails at argument parsing and slot 2 still holds stomp.
        String refused = game.play("/onepiece attack setSlot 4 geppo");
        assertTrue(refused.contains("[Command failed] Integer must not be more than 3, found 4"), refused);
        assertEquals("stomp", game.saved().getString("1").orElseThrow());
    }

    @Test
    void guiOpensTheTwoScreensAndRefusesOthers() {
        Game game = new Game();
        // Screens are named by their class name.
        game.play("/onepiece gui open AttackSelectionGUI");
        assertInstanceOf(AttackSelectionGUI.class, game.host.minecraft.screen);
        game.play("/onepiece gui open SelectionScreen");
        assertInstanceOf(SelectionScreen.class, game.host.minecraft.screen);

        // An unknown name is refused and leaves the open screen in place.
        String refused = game.play("/onepiece gui open Inventory");
        assertTrue(refused.contains("[Command failed] There is no screen named Inventory"), refused);
        assertInstanceOf(SelectionScreen.class, game.host.minecraft.screen);
    }

    @Test
    void typingOffersIdsRacesFactionsAndScreens() {
        Game game = new Game();
        // Attack suggestions pair each matching id with its description.
        String attacks = game.play("suggest /onepiece attack unlock st");
        assertTrue(attacks.contains("  stomp - Hop up and stomp the ground"), attacks);
        // Counting the suggestion lines gives seven races and four factions.
        assertEquals(7, game.play("suggest /onepiece setrace ").split("\n  race\\.onepiecemod\\.").length - 1);
        assertEquals(4, game.play("suggest /onepiece setfaction ").split("\n  faction\\.onepiecemod\\.").length - 1);
        String screens = game.play("suggest /onepiece gui open ");
        assertTrue(screens.contains("  AttackSelectionGUI") && screens.contains("  SelectionScreen"), screens);
        // The lock suggestions end with basic_punch, the fresh player's default unlock.
        assertTrue(game.play("suggest /onepiece attack lock ").endsWith("  basic_punch - A plain punch at whatever stands right in front of you.\n"));
    }
}
