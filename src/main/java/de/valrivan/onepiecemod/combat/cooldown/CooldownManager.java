/*
 * Records in memory, for each player and attack id, the game time until which that attack is on
 * cooldown.
 */
package de.valrivan.onepiecemod.combat.cooldown;

import de.valrivan.onepiecemod.combat.attack.AttackContext;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class CooldownManager {

    private static final Map<UUID, Map<String, Long>> COOLDOWNS = new HashMap<>();

    public static boolean isOnCooldown(UUID playerId, String attackId, AttackContext ctx) {
        long gameTime = ctx.getLevel().getGameTime();
        Map<String, Long> playerCooldowns = COOLDOWNS.get(playerId);

        if (playerCooldowns == null) {
            return false;
        }

        // Stored values are absolute end times, not durations. An id that was never set counts as
        // 0 and is free to use, and the cooldown ends as soon as game time reaches the stored
        // value.
        return playerCooldowns.getOrDefault(attackId, 0L) > gameTime;
    }

    public static void setCooldown(UUID playerId, String attackId, long cooldown) {

        COOLDOWNS
                .computeIfAbsent(playerId, id -> new HashMap<>())
                .put(attackId, cooldown);
    }

}
