/*
 * Runs the active attack bound to one of a player's slots. It reads the slot's attack id and
 * resolves it in AttackRegistry, stopping at the first check that fails: no id, unknown attack,
 * passive attack, canUse false, or still on cooldown. After execute, it records the cooldown's end
 * in CooldownManager and shows the matching cooldown effect for the same number of ticks.
 */
package de.valrivan.onepiecemod.combat.executor;

import de.valrivan.onepiecemod.combat.attack.Attack;
import de.valrivan.onepiecemod.combat.attack.AttackContext;
import de.valrivan.onepiecemod.combat.attack.registry.AttackRegistry;
import de.valrivan.onepiecemod.combat.cooldown.CooldownManager;
import de.valrivan.onepiecemod.combat.cooldown.ModMobEffects;
import de.valrivan.onepiecemod.combat.slot.AttackSlot;
import de.valrivan.onepiecemod.combat.slot.SlotManager;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;

public class AttackExecutor {

    public static void tryExecute(ServerPlayer player, AttackSlot slot) {

        System.out.println("Trying slot: "+slot);

        System.out.println("AttackID: "+SlotManager.getServerSlots(player.getUUID()).get(slot));
        String attackId = SlotManager.getServerSlots(player.getUUID()).get(slot);
        if (attackId == null) return;

        System.out.println("AttackID: "+attackId);

        Attack attack = AttackRegistry.get(attackId);
        if (attack == null) return;

        System.out.println("Found attack with attckid: " + attack.getId());

        if (attack.isPassive()) return;

        System.out.println("Attack is an active Attack");

        AttackContext ctx = new AttackContext(player);
        // Game time is read before execute, so both the cooldown and the effect length count from
        // the moment of use.
        long gameTime = player.level().getGameTime();

        // canUse is checked before the cooldown, so the attack's own condition is tested even
        // while it is cooling down.
        if (!attack.canUse(ctx)) return;

        System.out.println("Can use attack Jau!");

        if (CooldownManager.isOnCooldown(player.getUUID(), attackId, ctx)) return;
        System.out.println("Not on cooldown");
        attack.execute(ctx);
        System.out.println("Executed "+attackId);
        long cooldown;

        if (player.isCreative()) {
            // Creative players get a 20-tick cooldown instead. For example, at game time 1000,
            // Galaxy Impact ends at 1020 in creative and at 2200 otherwise.
            cooldown = gameTime + 20;
        }else {
            cooldown = gameTime + attack.getCooldown();
        }
        CooldownManager.setCooldown(player.getUUID(), attackId, cooldown);

        // The duration works out to 20 or getCooldown ticks. The flags turn off ambient and
        // particles but keep the inventory icon.
        player.addEffect(new MobEffectInstance(
                ModMobEffects.getCooldownEffect(attack),
                (int) (cooldown - gameTime),
                0,
                false,
                false,
                true
        ));

    }
}
