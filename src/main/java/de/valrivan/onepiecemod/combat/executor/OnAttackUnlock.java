/*
 * Runs the passive attack that matches a newly unlocked id right away, through
 * PassivAttackExecutor, so the effect applies without waiting for the next login or respawn.
 */
package de.valrivan.onepiecemod.combat.executor;

import de.valrivan.onepiecemod.combat.attack.Attacks.Race.GiantSize;
import de.valrivan.onepiecemod.combat.attack.Attacks.Race.GiantStrength;
import de.valrivan.onepiecemod.combat.attack.Attacks.Race.TontattaSize;

import net.minecraft.server.level.ServerPlayer;

public class OnAttackUnlock {
    public static void onUnlock(ServerPlayer player, String attackid){
        System.out.println("[OnAttackUnlocker] The attack "+attackid+" was unlocked. Checking for any attack triggers...");
        switch (attackid){
            case "giant_size" -> {
                System.out.println("[OnAttackUnlock] Giant Size trigger. Transferring to PassivAttackExecutor..");
                PassivAttackExecutor.tryExecute(player, new GiantSize());
            }
            case "giant_strength" -> {
                PassivAttackExecutor.tryExecute(player, new GiantStrength());
            }
            case "tontatta_size" -> {
                PassivAttackExecutor.tryExecute(player, new TontattaSize());
            }
            // Any other id, and a null id, does nothing. Each case passes a new instance, and
            // tryExecute still checks canUse, ownership and cooldown for it.
            case null, default -> {
            }
        }
    }

}
