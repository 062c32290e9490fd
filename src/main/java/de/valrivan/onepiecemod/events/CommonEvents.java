/*
 * Gets a player's client state ready each time they log in. It first unlocks every attack marked
 * as unlocked by default and then sends the full unlocked list in a SyncAttacksPacket. If race or
 * faction is still unchosen, it asks the client to open the selection screen. Finally it loads
 * each stored slot into SlotManager and sends that slot to the client one packet at a time. The
 * order matters: unlocking happens before the list is built, so default attacks are always part of
 * the first sync.
 */
package de.valrivan.onepiecemod.events;

import de.valrivan.onepiecemod.capabilities.AttackPlayerData;
import de.valrivan.onepiecemod.capabilities.FactionPlayerData;
import de.valrivan.onepiecemod.capabilities.SelectedSlotData;
import de.valrivan.onepiecemod.combat.attack.Attack;
import de.valrivan.onepiecemod.combat.attack.registry.AttackRegistry;
import de.valrivan.onepiecemod.combat.slot.AttackSlot;
import de.valrivan.onepiecemod.combat.slot.SlotManager;
import de.valrivan.onepiecemod.network.packet.OpenSelectionGuiPacket;
import de.valrivan.onepiecemod.network.packet.SyncAttacksPacket;
import de.valrivan.onepiecemod.network.packet.SyncSlotToClientPacket;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.network.PacketDistributor;

@EventBusSubscriber
public class CommonEvents {

    @SubscribeEvent
    public static void onPlayerJoin(PlayerEvent.PlayerLoggedInEvent event) {
        System.out.println("[CommonEvents] onPlayerJoin fired for: " + event.getEntity().getName().getString());
        System.out.println("[CommonEvents] onPlayerJoin true");

        // The login event is handled on the server, which is why the entity can be cast to
        // ServerPlayer.
        ServerPlayer player = (ServerPlayer) event.getEntity();

        // 1. Unlocke alles, was per Default frei sein soll
        for (Attack attack : AttackRegistry.getAll()) {
            if (attack.isUnlockedByDefault()) {
                AttackPlayerData.unlockAttack(player, attack.getId());
                System.out.println("[CommonEvents] Unlocked attack: " + attack.getId());
            }
        }

        // 2. Hole aktuelle Unlocked Attacks als Liste von Strings
        List<String> attacks = new ArrayList<>();
        // Null entries are left out, so the packet carries only real ids and its size can be
        // smaller than the stored list.
        for (Attack attack : AttackPlayerData.getUnlockedAttacks(player)) {
            if (attack != null) {
                attacks.add(attack.getId());
            } else {
                System.out.print("Attacke ist null!");
            }
        }
        System.out.println("[CommonEvents] sending " + attacks.size() + " attacks");
        for (Attack attack : AttackPlayerData.getUnlockedAttacks(player)) {
            if (attack != null) {
                System.out.println("Attack: " + attack.getId());
            }
        }
        // 3. Sende echte Daten an den Client
        PacketDistributor.sendToPlayer(player, new SyncAttacksPacket(attacks));

        // 4. Rasse & Fraktion prüfen
        if (!FactionPlayerData.isRaceChosen(player) || !FactionPlayerData.isFaktionChosen(player)) {
            PacketDistributor.sendToPlayer(player, new OpenSelectionGuiPacket());
        }

        // 5. Slots initialisieren und synchronisieren
        for (AttackSlot slot : AttackSlot.values()) {
            // Slot data is stored under the slot index as a string; for example, index 3 is read
            // under the key "3".
            String attackId = SelectedSlotData.getSlotValue(player, "" + slot.getIndex());
            // The server-side slot is filled before the client is told about it, so both sides
            // start from the same stored value.
            SlotManager.setAttackId(player, attackId, slot);
            PacketDistributor.sendToPlayer(
                    player,
                    new SyncSlotToClientPacket(player.getUUID(), slot, attackId)
            );
        }
    }
}
