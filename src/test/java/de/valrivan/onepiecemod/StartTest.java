package de.valrivan.onepiecemod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.valrivan.onepiecemod.capabilities.AttackPlayerData;
import de.valrivan.onepiecemod.clients.SelectionScreen;
import de.valrivan.onepiecemod.combat.attack.Attack;
import de.valrivan.onepiecemod.combat.attack.Attacks.Race.extra.FlameEffect;
import de.valrivan.onepiecemod.combat.attack.registry.AttackRegistry;
import de.valrivan.onepiecemod.combat.cooldown.ModMobEffects;
import de.valrivan.onepiecemod.combat.slot.AttackSlot;
import de.valrivan.onepiecemod.combat.slot.ClientAttackData;
import de.valrivan.onepiecemod.combat.slot.SlotManager;

import java.util.List;
import java.util.UUID;

import net.neoforged.neoforge.client.gui.ConfigurationScreen;

import org.junit.jupiter.api.Test;

class StartTest {

    static List<String> ids(List<Attack> attacks) {
        return attacks.stream().map(Attack::getId).toList();
    }

    @Test
    void theGameLoadsTheMod() {
        Game game = new Game();

        assertEquals(15, AttackRegistry.getAll().size());
        assertInstanceOf(FlameEffect.class, ModMobEffects.Flame_Effect.value());
        AttackRegistry.getAll().forEach(attack -> ModMobEffects.getCooldownEffect(attack).value());
        assertTrue(game.joined.contains("MINECRAFT NAME >> " + game.host.minecraft.getUser().getName()));

        game.play("close", "config");
        assertInstanceOf(ConfigurationScreen.class, game.host.minecraft.screen);
    }

    @Test
    void joiningUnlocksTheDefaultsAsksForAChoiceAndRestoresTheSlots() {
        Game game = new Game();
        UUID uuid = game.player().getUUID();
        assertTrue(AttackPlayerData.hasAttack(game.player(), "basic_punch"));
        assertEquals(List.of("basic_punch"), ids(ClientAttackData.getUnlockedAttacks()));
        assertInstanceOf(SelectionScreen.class, game.host.minecraft.screen);

        game.saved().putString("1", "stomp");
        game.play("relog");
        assertEquals("stomp", SlotManager.getServerSlots(uuid).get(AttackSlot.SLOT_2));
        assertEquals("stomp", SlotManager.getAttackId(uuid, AttackSlot.SLOT_2));

        game.play("/onepiece setrace race.onepiecemod.human", "/onepiece setfaction faction.onepiecemod.pirate", "relog");
        assertNull(game.host.minecraft.screen);
    }
}
