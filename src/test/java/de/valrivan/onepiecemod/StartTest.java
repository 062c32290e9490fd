/*
 * Starts a Game session and checks that the mod registers its attacks, effects, payloads and
 * screens. It also checks that each network payload, once sent, leaves the player, client data or
 * open screen in the state the asserts expect. The slot-map codec is tested on its own with a
 * Netty buffer and no session. The last test checks what a first join sets up and what a relog
 * restores from saved slot data or from a finished race and faction choice.
 */
package de.valrivan.onepiecemod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.valrivan.onepiecemod.capabilities.AttackPlayerData;
import de.valrivan.onepiecemod.capabilities.FactionPlayerData;
import de.valrivan.onepiecemod.capabilities.SelectedSlotData;
import de.valrivan.onepiecemod.clients.AttackSelectionGUI;
import de.valrivan.onepiecemod.clients.SelectionScreen;
import de.valrivan.onepiecemod.combat.attack.Attack;
import de.valrivan.onepiecemod.combat.attack.Attacks.Race.extra.FlameEffect;
import de.valrivan.onepiecemod.combat.attack.registry.AttackRegistry;
import de.valrivan.onepiecemod.combat.cooldown.ModMobEffects;
import de.valrivan.onepiecemod.combat.executor.packets.DoubleJumpPacket;
import de.valrivan.onepiecemod.combat.slot.AttackSlot;
import de.valrivan.onepiecemod.combat.slot.ClientAttackData;
import de.valrivan.onepiecemod.combat.slot.SlotManager;
import de.valrivan.onepiecemod.network.packet.AttackSlotPacket;
import de.valrivan.onepiecemod.network.packet.OpenAttackSelectionGuiPacket;
import de.valrivan.onepiecemod.network.packet.OpenSelectionGuiPacket;
import de.valrivan.onepiecemod.network.packet.SetAttackSlotPacket;
import de.valrivan.onepiecemod.network.packet.SetAttackUnlockedPacket;
import de.valrivan.onepiecemod.network.packet.SetupSelectionPacket;
import de.valrivan.onepiecemod.network.packet.SyncAttacksPacket;
import de.valrivan.onepiecemod.network.packet.SyncSlotToClientPacket;
import de.valrivan.onepiecemod.network.packet.SyncSlotsPacket;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.util.EnumMap;
import java.util.List;
import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.client.network.ClientPacketDistributor;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

import org.junit.jupiter.api.Test;

class StartTest {

    /**
     * Reduces attacks to their ids in list order, so two lists compare equal only with the same
     * ids in the same order.
     */
    static List<String> ids(List<Attack> attacks) {
        return attacks.stream().map(Attack::getId).toList();
    }

    @Test
    void theGameLoadsTheMod() {
        Game game = new Game();

        // Exactly 15 attacks must be registered after start-up.
        assertEquals(15, AttackRegistry.getAll().size());
        assertInstanceOf(FlameEffect.class, ModMobEffects.Flame_Effect.value());
        // This loop asserts nothing itself; it passes only if getCooldownEffect and value() return
        // without throwing for every registered attack.
        AttackRegistry.getAll().forEach(attack -> ModMobEffects.getCooldownEffect(attack).value());
        // The join output must greet the signed-in user by name.
        assertTrue(game.joined.contains("MINECRAFT NAME >> " + game.host.minecraft.getUser().getName()));

        // After closing the open screen, the config input must leave a ConfigurationScreen open.
        game.play("close", "config");
        assertInstanceOf(ConfigurationScreen.class, game.host.minecraft.screen);
    }

    @Test
    void everyPayloadCrossesByItsRegisteredCodec() {
        Game game = new Game();
        ServerPlayer player = game.player();
        UUID uuid = player.getUUID();
        // Exactly 10 payload types must be registered; this test sends nine types itself and
        // checks for a "CLIENT SYNC: 3 Slots" line after the slot change.
        assertEquals(10, PayloadRegistrar.PAYLOADS.size());

        ClientPacketDistributor.sendToServer(new SetupSelectionPacket("race.onepiecemod.mink", "faction.onepiecemod.revo"));
        assertEquals("race.onepiecemod.mink", FactionPlayerData.getRace(player));
        assertEquals("faction.onepiecemod.revo", FactionPlayerData.getFaction(player));
        game.play("gamemode creative");
        ClientPacketDistributor.sendToServer(new SetAttackUnlockedPacket("stomp", true));
        assertTrue(AttackPlayerData.hasAttack(player, "stomp"));
        ClientPacketDistributor.sendToServer(new SetAttackSlotPacket("stomp", AttackSlot.SLOT_3));
        // Saved slot keys count from zero: SLOT_3 is read back under key "2" here, and the join
        // test restores SLOT_2 from key "1".
        assertEquals("stomp", SelectedSlotData.getSlotValue(player, "2"));
        assertTrue(game.play().contains("CLIENT SYNC: 3 Slots"));

        // The client must know stomp is in SLOT_3 before the slot packet fires it; the cooldown
        // effect on the player shows the attack ran.
        PacketDistributor.sendToPlayer(player, new SyncSlotToClientPacket(uuid, AttackSlot.SLOT_3, "stomp"));
        assertEquals("stomp", SlotManager.getAttackId(uuid, AttackSlot.SLOT_3));
        ClientPacketDistributor.sendToServer(new AttackSlotPacket(AttackSlot.SLOT_3));
        assertTrue(player.hasEffect(ModMobEffects.getCooldownEffect(AttackRegistry.get("stomp"))));

        PacketDistributor.sendToPlayer(player, new SyncAttacksPacket(List.of("geppo", "stomp")));
        // Order is kept: the ids come back as geppo then stomp.
        assertEquals(List.of("geppo", "stomp"), ids(ClientAttackData.getUnlockedAttacks()));
        PacketDistributor.sendToPlayer(player, new OpenAttackSelectionGuiPacket());
        assertInstanceOf(AttackSelectionGUI.class, game.host.minecraft.screen);
        PacketDistributor.sendToPlayer(player, new OpenSelectionGuiPacket());
        assertInstanceOf(SelectionScreen.class, game.host.minecraft.screen);

        // The player is moved to 0.5 5 0.5 first; after the double jump the vertical speed must be
        // exactly 0.6.
        game.play("tp 0.5 5 0.5");
        ClientPacketDistributor.sendToServer(new DoubleJumpPacket());
        assertEquals(0.6, player.getDeltaMovement().y);
    }

    @Test
    void theSlotMapKeepsAbsentSlotsAcrossItsCodec() {
        // Only SLOT_2 is put, yet decoding gives three entries: the two absent slots come back as
        // keys mapped to null.
        EnumMap<AttackSlot, String> slots = new EnumMap<>(AttackSlot.class);
        slots.put(AttackSlot.SLOT_2, "stomp");
        ByteBuf buffer = Unpooled.buffer();
        SyncSlotsPacket.SLOTS_CODEC.encode(buffer, slots);

        EnumMap<AttackSlot, String> received = SyncSlotsPacket.SLOTS_CODEC.decode(buffer);
        assertEquals(3, received.size());
        assertNull(received.get(AttackSlot.SLOT_1));
        assertEquals("stomp", received.get(AttackSlot.SLOT_2));
        // Decoding must consume exactly the bytes that encoding wrote, leaving nothing unread.
        assertFalse(buffer.isReadable());
    }

    @Test
    void joiningUnlocksTheDefaultsAsksForAChoiceAndRestoresTheSlots() {
        Game game = new Game();
        UUID uuid = game.player().getUUID();
        // A fresh join must unlock basic_punch on both server and client and open the selection
        // screen, since no choice has been made.
        assertTrue(AttackPlayerData.hasAttack(game.player(), "basic_punch"));
        assertEquals(List.of("basic_punch"), ids(ClientAttackData.getUnlockedAttacks()));
        assertInstanceOf(SelectionScreen.class, game.host.minecraft.screen);

        // Key "1" in the saved data must come back as SLOT_2 after a relog, on the server and on
        // the client.
        game.saved().putString("1", "stomp");
        game.play("relog");
        assertEquals("stomp", SlotManager.getServerSlots(uuid).get(AttackSlot.SLOT_2));
        assertEquals("stomp", SlotManager.getAttackId(uuid, AttackSlot.SLOT_2));

        // With race and faction set by command, a relog must open no screen.
        game.play("/onepiece setrace race.onepiecemod.human", "/onepiece setfaction faction.onepiecemod.pirate", "relog");
        assertNull(game.host.minecraft.screen);
    }
}
