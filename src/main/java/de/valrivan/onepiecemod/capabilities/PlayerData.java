/*
 * Stores each player's race, faction and two "chosen" flags as keys inside a "PlayerPersisted"
 * compound within the player's persistent NBT data. Every setter fetches that compound, writes one
 * key and puts the compound back under the same name. Every getter reads one key and falls back to
 * an empty string or false when the key or the whole compound is missing, without writing
 * anything.
 */
package de.valrivan.onepiecemod.capabilities;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;

public class PlayerData {
    private static final String MOD_TAG = "onepiecemod";
    private static final String RACE_TAG = "race";
    private static final String FACTION_TAG = "faction";
    private static final String RACE_CHOSEN_TAG = "race_chosen";
    private static final String FACTION_CHOSEN_TAG = "faction_chosen";

    public static boolean RaceChoosen = false;
    public static boolean FaktionChoosen = false;

    public static void setRace(ServerPlayer player, String race) {
        CompoundTag data = player.getPersistentData();
        // When "PlayerPersisted" is absent, getCompoundOrEmpty returns a new empty tag that is not
        // yet attached to the player.
        CompoundTag persisted = data.getCompoundOrEmpty("PlayerPersisted");
        persisted.putString(RACE_TAG, race);
        // Putting the compound back is what attaches a newly created tag; without it, the first
        // write for a player who has no such compound would be lost.
        data.put("PlayerPersisted", persisted);
    }

    public static String getRace(ServerPlayer player) {
        CompoundTag data = player.getPersistentData();
        CompoundTag persisted = data.getCompoundOrEmpty("PlayerPersisted");
        // A missing race, including a missing compound, yields the empty string, so callers cannot
        // tell "unset" from a race stored as empty.
        return persisted.getString(RACE_TAG).orElse("");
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
        return persisted.getString(FACTION_TAG).orElse("");
    }

    public static boolean isRaceChosen(ServerPlayer player){
        CompoundTag data = player.getPersistentData();
        CompoundTag persisted = data.getCompoundOrEmpty("PlayerPersisted");
        // Defaults to false, so a player whose data was never written counts as not having chosen
        // yet.
        return persisted.getBoolean(RACE_CHOSEN_TAG).orElse(false);
    }

    public static boolean isFaktionChosen(ServerPlayer player){
        CompoundTag data = player.getPersistentData();
        CompoundTag persisted = data.getCompoundOrEmpty("PlayerPersisted");
        return persisted.getBoolean(FACTION_CHOSEN_TAG).orElse(false);
    }

    public static void setRaceChosen(ServerPlayer player, boolean chosen) {
        CompoundTag data = player.getPersistentData();
        CompoundTag persisted = data.getCompoundOrEmpty("PlayerPersisted");
        // Only the flag is written here; the race value is stored separately by setRace, so the
        // two can be out of step if only one is called.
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
