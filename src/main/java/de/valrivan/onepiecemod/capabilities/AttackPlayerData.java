/*
 * Keeps a player's unlocked attack ids as a string list under the "PlayerPersisted" compound of
 * the server player's persistent data, and keeps the client copy in step. Unlocking and locking
 * first run repairData to collapse duplicate ids, then edit the list and write the compound back.
 * They then send the registry-resolved id list in a SyncAttacksPacket and call
 * OnAttackUnlock.onUnlock. hasAttack reads the raw stored ids, while getUnlockedAttacks resolves
 * them through AttackRegistry and drops ids it does not know.
 */
package de.valrivan.onepiecemod.capabilities;

import de.valrivan.onepiecemod.combat.attack.Attack;
import de.valrivan.onepiecemod.combat.attack.registry.AttackRegistry;
import de.valrivan.onepiecemod.combat.executor.OnAttackUnlock;
import de.valrivan.onepiecemod.network.packet.SyncAttacksPacket;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.PacketDistributor;

public class AttackPlayerData {

    /**
     * Key of the ListTag inside "PlayerPersisted"; every method here reads or writes the list
     * under this key.
     */
    private static final String UNLOCKED_ATTACKS_TAG = "unlocked_attacks";


    /**
     * Rewrites the stored list so each id keeps only its first occurrence, in the original order;
     * for example [a, b, a] becomes [a, b]. Entries that do not read as strings come back as the
     * empty string and are kept once. The lock and unlock paths run this first, so one match and
     * one removal are enough.
     */
    public static void repairData(ServerPlayer player) {
        CompoundTag data = player.getPersistentData();

        CompoundTag persisted = data.getCompoundOrEmpty("PlayerPersisted");

        ListTag list = persisted.getListOrEmpty(AttackPlayerData.UNLOCKED_ATTACKS_TAG);

        ListTag newList = new ListTag();

        for (int i = 0; i < list.size(); i++) {
            String attackid = list.getStringOr(i, "");
            // Doppeltes hinzufügen verhindern
            if (!newList.contains(StringTag.valueOf(attackid))) {
                newList.add(StringTag.valueOf(attackid));
            }
        }

        // getCompoundOrEmpty and getListOrEmpty hand back a new, unattached tag when the key is
        // missing, so both puts are what actually store the result in the player's data.
        persisted.put(AttackPlayerData.UNLOCKED_ATTACKS_TAG, newList);
        data.put("PlayerPersisted", persisted);
    }

    /**
     * Adds attackId only if no stored entry equals it; an id already present ends the call with no
     * packet and no callback. After storing, the client receives every unlocked id that
     * AttackRegistry resolves, so an id unknown to the registry is saved but not sent.
     * OnAttackUnlock.onUnlock runs last, after the sync.
     */
    public static void unlockAttack(ServerPlayer player, String attackId) {

        System.out.println("[AttackPlayerData] Repairing NBT-Data");
        repairData(player);
        System.out.println("[AttackPlayerData] Repairing done");

        System.out.println("[AttackPlayerData] It contains " + getUnlockedAttacks(player).size() + " attacks");
        for (Attack a : getUnlockedAttacks(player)) {
            System.out.println("Attack: " + a.getId());
        }
        System.out.println("[AttackPlayerData] unlocking attack: " + attackId);
        CompoundTag data = player.getPersistentData();
        CompoundTag persisted = data.getCompoundOrEmpty("PlayerPersisted");
        ListTag list = persisted.getListOrEmpty(AttackPlayerData.UNLOCKED_ATTACKS_TAG);
        for (int i = 0; i < list.size(); i++) {
            if (list.getStringOr(i, "").equals(attackId)) {
                System.out.println("[AttackPlayerData] Attack already unlocked");
                return;
            }
        }
        list.add(StringTag.valueOf(attackId));
        persisted.put(AttackPlayerData.UNLOCKED_ATTACKS_TAG, list);
        data.put("PlayerPersisted", persisted);
        // Ids are rebuilt from getUnlockedAttacks rather than from the raw list, so empty and
        // unregistered entries are left out of the sync packet.
        List<String> attacks = new ArrayList<String>();
        for (Attack a : getUnlockedAttacks(player)) {
            attacks.add(a.getId());
        }
        System.out.println("[CommonEvents] sending " + attacks.size() + " attacks");
        for (Attack a : getUnlockedAttacks(player)) {
            System.out.println("Attack: " + a.getId());
        }
        PacketDistributor.sendToPlayer(player, new SyncAttacksPacket(attacks));
        OnAttackUnlock.onUnlock(player, attackId);
    }

    /**
     * Removes attackId only if it is found, then calls OnAttackUnlock.onUnlock and syncs the
     * remaining resolved ids to the client. Here the callback runs before the sync packet is sent.
     * When no entry matches, only a log line is written.
     */
    public static void lockAttack(ServerPlayer player, String attackId) {

        System.out.println("[AttackPlayerData] Repairing NBT-Data");
        repairData(player);
        System.out.println("[AttackPlayerData] Repairing done");

        System.out.println("[AttackPlayerData] It contains " + getUnlockedAttacks(player).size() + " attacks");
        for (Attack a : getUnlockedAttacks(player)) {
            System.out.println("Attack: " + a.getId());
        }
        System.out.println("[AttackPlayerData] unlocking attack: " + attackId);
        CompoundTag data = player.getPersistentData();
        CompoundTag persisted = data.getCompoundOrEmpty("PlayerPersisted");
        ListTag list = persisted.getListOrEmpty(AttackPlayerData.UNLOCKED_ATTACKS_TAG);
        for (int i = 0; i < list.size(); i++) {

            if (list.getStringOr(i, "").equals(attackId)) {
                // Removal goes by tag value rather than by index; because repairData just ran, at
                // most one entry matches. Returning right after keeps the loop from going on over
                // the changed list.
                list.remove(StringTag.valueOf(attackId));
                persisted.put(AttackPlayerData.UNLOCKED_ATTACKS_TAG, list);
                data.put("PlayerPersisted", persisted);
                OnAttackUnlock.onUnlock(player, attackId);
                List<String> attacks = new ArrayList<String>();
                for (Attack a : getUnlockedAttacks(player)) {
                    attacks.add(a.getId());
                }
                System.out.println("[CommonEvents] sending " + attacks.size() + " attacks");
                for (Attack a : getUnlockedAttacks(player)) {
                    System.out.println("Attack: " + a.getId());
                }
                PacketDistributor.sendToPlayer(player, new SyncAttacksPacket(attacks));
                return;
            }
        }

        System.out.println("[AttackPlayerData] Attack not unlocked yet");
    }

    /**
     * Checks the raw stored ids without repairing them or consulting the registry, so an id that
     * AttackRegistry does not know still counts as unlocked. Missing data gives false.
     */
    public static boolean hasAttack(ServerPlayer player, String attackId) {

        CompoundTag data = player.getPersistentData();
        CompoundTag persisted = data.getCompoundOrEmpty("PlayerPersisted");
        ListTag list = persisted.getListOrEmpty(AttackPlayerData.UNLOCKED_ATTACKS_TAG);
        for (int i = 0; i < list.size(); i++) {

            if (list.getStringOr(i, "").equals(attackId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Resolves each stored id through AttackRegistry.get in stored order and skips empty entries
     * and ids it returns null for. The result can therefore be shorter than the stored list.
     */
    public static List<Attack> getUnlockedAttacks(ServerPlayer player) {

        CompoundTag data = player.getPersistentData();
        CompoundTag persisted = data.getCompoundOrEmpty("PlayerPersisted");

        ListTag list = persisted.getListOrEmpty(UNLOCKED_ATTACKS_TAG);

        List<Attack> result = new ArrayList<>();

        for (int i = 0; i < list.size(); i++) {
            String attackid = list.getStringOr(i, "");

            if (attackid.isEmpty()) continue;

            Attack attack = AttackRegistry.get(attackid);
            if (attack != null) {
                result.add(attack);
            }
        }
        System.out.println("[AttackPlayerData] sending " + result.size() + " attacks");
        for (Attack a : result) {
            System.out.println("Attack: " + a.getId());
        }
        return result;
    }
}
