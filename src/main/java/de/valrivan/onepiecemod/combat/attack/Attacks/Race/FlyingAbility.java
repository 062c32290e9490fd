package de.valrivan.onepiecemod.combat.attack.Attacks.Race;

import de.valrivan.onepiecemod.capabilities.AttackPlayerData;
import de.valrivan.onepiecemod.combat.attack.Attack;
import de.valrivan.onepiecemod.combat.attack.AttackContext;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingFallEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

@EventBusSubscriber(modid = "onepiecemod")
public class FlyingAbility implements Attack {
    /**
     * The players whose glide was started by this ability; each player's use and tick reads only
     * its own entry.
     */
    public static final Set<UUID> GLIDING = new HashSet<>();

    @Override
    public String getId() {
        return "flying_ability";
    }

    @Override
    public int getCooldown() {
        return 20;
    }

    @Override
    public boolean canUse(AttackContext context) {
        // Blockiere nur unter Wasser
        return !context.getPlayer().isUnderWater();
    }

    @Override
    public void execute(AttackContext context) {
        ServerPlayer player = context.getPlayer();

        // Nur starten, wenn wir noch nicht am fliegen sind
        if (!player.isFallFlying()) {
            player.startFallFlying();
            GLIDING.add(player.getUUID());
        }

        System.out.println("Nach startFallFlying: " + player.isFallFlying() + " | onGround: " + player.onGround());

        // Using it from the ground gives twice the thrust. For example, looking straight up from
        // the ground adds 1.0 to vertical speed, and 0.5 in the air.
        double flapStrength = 0.5D;
        if (player.onGround()) {
            flapStrength = 1D;
        }
        Vec3 look = player.getLookAngle().normalize();
        Vec3 boost = look.scale(flapStrength);
        player.setDeltaMovement(player.getDeltaMovement().add(boost));
        // Without this, the client would keep its own motion and ignore the boost.
        player.hurtMarked = true;

        System.out.println("Motion nach Boost: " + player.getDeltaMovement() + " | Look: " + look);
    }

    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Post event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        // Ticks only act while the player's flag is set.
        if (!GLIDING.contains(player.getUUID())) return;

        if (!player.isDeadOrDying() && !player.isUnderWater()) {
            // Falls die Vanilla-Physik mal zickig ist, stellen wir den Zustand sicher
            if (!player.isFallFlying()) {
                player.startFallFlying();
            } else {
                // --- ALTITUDE HOLD ---
                // Verhindert das Absacken, solange kein neuer Flügelschlag stattfindet
                Vec3 motion = player.getDeltaMovement();

                // Falls die Y-Geschwindigkeit zu niedrig ist (Absacken), halten wir sie
                // auf einem kontrollierten Niveau
                double cappedY = Math.max(motion.y, -0.15D);
                // Falling speed is floored at -0.15 per tick, and upward speed passes unchanged.
                // For example, -0.4 becomes -0.15.
                player.setDeltaMovement(motion.x, cappedY, motion.z);
            }
        } else {
            GLIDING.remove(player.getUUID());
        }
    }

    @SubscribeEvent
    public static void onFall(LivingFallEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            // Cancelling the event removes all damage from this fall, but only with the flag set
            // and the attack unlocked. The first such landing also clears the flag.
            if (GLIDING.contains(player.getUUID()) && AttackPlayerData.hasAttack(player, "flying_ability")) {
                event.setCanceled(true);
                GLIDING.remove(player.getUUID());
            }
        }
    }
}
