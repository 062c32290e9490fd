/*
 * Keeps a per-player countdown in ticks, keyed by UUID. start sets the count, tick lowers it by
 * one and removes it at zero, isActive tests whether an entry exists, and clear drops the entry.
 */
package de.valrivan.onepiecemod.combat.attack.special.galaxy_impact;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;

public class GalaxyImpactState {

    private static final Map<UUID, Integer> TIMER = new HashMap<>();
    public static void start(ServerPlayer player, int ticks) {
        TIMER.put(player.getUUID(), ticks);
    }

    public static boolean tick(ServerPlayer player) {
        UUID id = player.getUUID();
        if (!TIMER.containsKey(id)) return false;
        // Started at 25, the count goes down from 24 to 1 over 24 calls; the 25th call removes the
        // entry and returns true. A start of 1 or less expires on the first call.
        int t = TIMER.get(id) - 1;
        if (t <= 0) {
            TIMER.remove(id);
            return true; // Timer abgelaufen
        }
        TIMER.put(id, t);
        return false;
    }
    public static boolean isActive(ServerPlayer player) {
        return TIMER.containsKey(player.getUUID());
    }
    public static void clear(ServerPlayer player) {
        TIMER.remove(player.getUUID());
    }
}
