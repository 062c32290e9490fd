/*
 * Saves and loads the attack id assigned to a slot as a string entry in the player's
 * "PlayerPersisted" compound. The key is whatever slot name the caller passes. Both reads and
 * writes are logged to standard output.
 */
package de.valrivan.onepiecemod.capabilities;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;

public class SelectedSlotData {
    private static final String SLOT1 = "0";
    private static final String SLOT2 = "1";
    private static final String SLOT3 = "2";

    /**
     * A null id is stored as the empty string, so a cleared slot and a never-set slot both read
     * back as "" from getSlotValue.
     */
    public static void setSlotValue(ServerPlayer player, String slot, String attackid) {
        if (attackid == null) attackid = "";

        CompoundTag data = player.getPersistentData();
        CompoundTag persisted = data.getCompoundOrEmpty("PlayerPersisted");
        persisted.putString(slot, attackid);
        data.put("PlayerPersisted", persisted);

        System.out.println("[SlotSave] Schreibe " +
                slot + " = " + attackid +
                " f\u00fcr " + player.getName().getString());
    }

    public static String getSlotValue(ServerPlayer player, String slot) {
        CompoundTag data = player.getPersistentData();
        CompoundTag persisted = data.getCompoundOrEmpty("PlayerPersisted");
        System.out.println("[SlotLoad] Lese " + slot + " = " +
                persisted.getString(slot).orElse("") +
                " f\u00fcr " + player.getName().getString());
        return persisted.getString(slot).orElse("");
    }
}
