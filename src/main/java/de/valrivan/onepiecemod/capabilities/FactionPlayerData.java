/*
 * Stores a player's race and faction, plus separate flags recording whether each has been chosen.
 * They are kept as string and boolean entries in the same "PlayerPersisted" compound that the
 * attack and slot data use. Every setter reads the compound, changes one key and puts the compound
 * back, so the compound exists even when the player had none before. Setting the race also unlocks
 * the attacks tied to that race through AttackByRaceUnlocker.
 */
package de.valrivan.onepiecemod.capabilities;

import de.valrivan.onepiecemod.combat.attack.Attacks.AttackByRaceUnlocker;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;

public class FactionPlayerData {

    private static final String RACE_TAG = "race";
    private static final String FACTION_TAG = "faction";
    private static final String RACE_CHOSEN_TAG = "race_chosen";
    private static final String FACTION_CHOSEN_TAG = "faction_chosen";


    /**
     * The race is written before AttackByRaceUnlocker.unlock is called. The race-chosen flag is
     * not touched here; callers set it through setRaceChosen.
     */
    public static void setRace(ServerPlayer player, String race) {
        CompoundTag data = player.getPersistentData();
        CompoundTag persisted = data.getCompoundOrEmpty("PlayerPersisted");
        persisted.putString(RACE_TAG, race);
        data.put("PlayerPersisted", persisted);
        AttackByRaceUnlocker.unlock(player, race);
    }

    /**
     * Returns null when no race string is stored, for example for a player who never picked one;
     * getFaction behaves the same way.
     */
    public static String getRace(ServerPlayer player) {
        CompoundTag data = player.getPersistentData();
        CompoundTag persisted = data.getCompoundOrEmpty("PlayerPersisted");
        return persisted.getString(RACE_TAG).orElse(null);
    }

    public static void setFaction(ServerPlayer player, String faction) {
        CompoundTag data = player.getPersistentData();
        CompoundTag persisted = data.getCompoundOrEmpty("PlayerPersisted");
        persisted.putString(FACTION_TAG, faction);
        data.put("PlayerPersisted", persisted);
    }

    public static String getFaction(ServerPlayer player) {
        CompoundTag data = player.getPersistentData();
        CompoundTag persisted = data.getCompoundOrEmpty("PlayerPersisted");
        return persisted.getString(FACTION_TAG).orElse(null);
    }

    /**
     * Both chosen flags default to false when absent. They are kept apart from whether a race or
     * faction value is stored.
     */
    public static boolean isRaceChosen(ServerPlayer player) {
        CompoundTag data = player.getPersistentData();
        CompoundTag persisted = data.getCompoundOrEmpty("PlayerPersisted");
        return persisted.getBoolean(RACE_CHOSEN_TAG).orElse(false);
    }

    public static boolean isFaktionChosen(ServerPlayer player) {
        CompoundTag data = player.getPersistentData();
        CompoundTag persisted = data.getCompoundOrEmpty("PlayerPersisted");
        return persisted.getBoolean(FACTION_CHOSEN_TAG).orElse(false);
    }

    /**
     * Writes only the flag; the stored race value stays as it was.
     */
    public static void setRaceChosen(ServerPlayer player, boolean chosen) {
        CompoundTag data = player.getPersistentData();
        CompoundTag persisted = data.getCompoundOrEmpty("PlayerPersisted");
        persisted.putBoolean(RACE_CHOSEN_TAG, chosen);
        data.put("PlayerPersisted", persisted);
    }

    public static void setFactionChosen(ServerPlayer player, boolean chosen) {
        CompoundTag data = player.getPersistentData();
        CompoundTag persisted = data.getCompoundOrEmpty("PlayerPersisted");
        persisted.putBoolean(FACTION_CHOSEN_TAG, chosen);
        data.put("PlayerPersisted", persisted);
    }
}
