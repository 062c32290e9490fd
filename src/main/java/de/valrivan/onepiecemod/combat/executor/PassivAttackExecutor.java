/*
 * Fires passive attacks from game events and sends each one through a shared check-and-execute
 * path. Login and respawn cloning apply the two size passives and the strength passive. A detected
 * mid-air jump triggers Geppo, and being under water tries UnderwaterPower on every tick.
 * tryExecute requires canUse, ownership in AttackPlayerData and no active cooldown; it then
 * executes the attack and records the cooldown and its effect in the same way as AttackExecutor.
 */
package de.valrivan.onepiecemod.combat.executor;

import de.valrivan.onepiecemod.capabilities.AttackPlayerData;
import de.valrivan.onepiecemod.combat.attack.Attack;
import de.valrivan.onepiecemod.combat.attack.AttackContext;
import de.valrivan.onepiecemod.combat.attack.Attacks.Race.Geppo;
import de.valrivan.onepiecemod.combat.attack.Attacks.Race.GiantSize;
import de.valrivan.onepiecemod.combat.attack.Attacks.Race.GiantStrength;
import de.valrivan.onepiecemod.combat.attack.Attacks.Race.TontattaSize;
import de.valrivan.onepiecemod.combat.attack.Attacks.Race.UnderwaterPower;
import de.valrivan.onepiecemod.combat.cooldown.CooldownManager;
import de.valrivan.onepiecemod.combat.cooldown.ModMobEffects;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

@EventBusSubscriber(modid = "onepiecemod")
public class PassivAttackExecutor {

    /**
     * Called from onTick's server-side jump detection, and passes a new Geppo instance each time.
     */
    public static void onDoubleJump(ServerPlayer player) {
        tryExecute(player, new Geppo());
    }

    @SubscribeEvent
    public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            tryExecute(player, new GiantSize());
            tryExecute(player, new TontattaSize());
            tryExecute(player, new GiantStrength());
        }
    }

    @SubscribeEvent
    public static void onClone(PlayerEvent.Clone event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            tryExecute(player, new GiantSize());
            tryExecute(player, new TontattaSize());
            tryExecute(player, new GiantStrength());
        }
    }

    public static void onUnderWater(ServerPlayer player) {
        tryExecute(player, new UnderwaterPower());
    }

    // ---- double jump detection ----
    private static final Map<UUID, Boolean> WAS_ON_GROUND = new HashMap<>();
    /**
     * Together with WAS_ON_GROUND, holds each player's state from the previous tick; onTick reads
     * it first and overwrites it at the end.
     */
    private static final Map<UUID, Double> LAST_Y_MOTION = new HashMap<>();

    @SubscribeEvent
    public static void onTick(PlayerTickEvent.Post event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        // A player with no entry yet counts as having been on the ground, so the first tick can
        // never report a double jump.
        boolean wasOnGround = WAS_ON_GROUND.getOrDefault(player.getUUID(), true);
        boolean isOnGround = player.onGround();

        double lastYMotion = LAST_Y_MOTION.getOrDefault(player.getUUID(), 0.0);
        double yMotion = player.getDeltaMovement().y;

        // Requires being airborne on both ticks, not rising on the last tick, and now rising
        // faster than 0.3. For example, last y motion -0.1 and now 0.42 in mid-air gives true. A
        // normal jump off the ground fails the first condition.
        boolean doubleJump =
                !wasOnGround &&
                !isOnGround &&
                lastYMotion <= 0.0 &&
                yMotion > 0.3;

        if (doubleJump) {
            onDoubleJump(player);
        }

        // Stored after the check so the next tick compares against this tick's values.
        WAS_ON_GROUND.put(player.getUUID(), isOnGround);
        LAST_Y_MOTION.put(player.getUUID(), yMotion);

        // Tries every tick while submerged; repeated runs are held back by the cooldown check in
        // tryExecute.
        if (player.isUnderWater()) {
            onUnderWater(player);
        }
    }

    public static void tryExecute(ServerPlayer player, Attack attack) {
        String attackId = attack.getId();
        System.out.println("Trigger of attackID:" + attackId);
        System.out.println("Trying to execute it");
        AttackContext ctx = new AttackContext(player);
        long gameTime = player.level().getGameTime();

        if (!attack.canUse(ctx)) return;

        System.out.println("Can use attack Jau!");
        // Unlike AttackExecutor, ownership is checked here, because these triggers fire for every
        // player whether or not they have the attack.
        if (!AttackPlayerData.hasAttack(player, attackId)) return;
        System.out.println("Has attack");

        if (CooldownManager.isOnCooldown(player.getUUID(), attackId, ctx)) return;
        System.out.println("Not on cooldown");
        attack.execute(ctx);
        System.out.println("Executed "+attackId);

        long cooldown;

        // Same rule as AttackExecutor: 20 ticks in creative, otherwise the attack's own
        // getCooldown.
        if (player.isCreative()) {
            cooldown = gameTime + 20;
        }else {
            cooldown = gameTime + attack.getCooldown();
        }


        CooldownManager.setCooldown(player.getUUID(), attackId, cooldown);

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
