package de.valrivan.onepiecemod.combat.attack.Attacks.Race;

import de.valrivan.onepiecemod.combat.attack.Attack;
import de.valrivan.onepiecemod.combat.attack.AttackContext;
import de.valrivan.onepiecemod.combat.attack.registry.AttackCategory;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

@EventBusSubscriber
public class SpeedBurst implements Attack {

    // Track all active dashing players to trigger particle trails while tracking remaining ticks
    private static final Map<UUID, Integer> ACTIVE_BURSTS = new ConcurrentHashMap<>();

    @Override
    public String getId() {
        return "speed_burst";
    }

    @Override
    public int getCooldown() {
        return 300; // 15 seconds
    }

    @Override
    public boolean canUse(AttackContext ctx) {
        return true;
    }

    @Override
    public boolean isUnlockedByDefault() {
        return false;
    }

    @Override
    public AttackCategory getCategory() {
        return AttackCategory.Default;
    }

    @Override
    public void execute(AttackContext ctx) {
        ServerPlayer player = ctx.getPlayer();
        ServerLevel level = ctx.getLevel();

        // 1. Apply Speed Boost effect for 3 seconds (60 ticks)
        player.addEffect(new MobEffectInstance(MobEffects.SPEED, 60, 1));

        // 2. Play dash wind sound
        level.playSound(null, player.blockPosition(), SoundEvents.HORSE_GALLOP, SoundSource.PLAYERS, 1.0f, 1.3f);

        // 3. Register dashing state to be ticked smoothly over next 3 seconds
        ACTIVE_BURSTS.put(player.getUUID(), 60);
    }

    /**
     * Player tick to render custom particle trail streams behind dashing players
     */
    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Post event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        UUID uuid = player.getUUID();

        if (ACTIVE_BURSTS.containsKey(uuid)) {
            int ticksRemaining = ACTIVE_BURSTS.get(uuid);
            // The stored 60 becomes 59 on the first tick, so the trail shows for at most 59 ticks.
            ticksRemaining--;

            // Any Speed effect keeps the trail going. Losing Speed early, for example when it is
            // cleared, ends the trail at once.
            if (ticksRemaining > 0 && player.hasEffect(MobEffects.SPEED)) {
                ACTIVE_BURSTS.put(uuid, ticksRemaining);

                ServerLevel level = player.level();
                // Render a trailing wind/cloud stream directly behind the player's position based on where they are facing
                Vec3 lookDir = player.getLookAngle();
                // The trail is placed 0.4 blocks opposite the horizontal look direction. The
                // height is fixed at feet + 0.15, whatever the pitch.
                double px = player.getX() - (lookDir.x * 0.4);
                double py = player.getY() + 0.15;
                double pz = player.getZ() - (lookDir.z * 0.4);

                // Send a small number of cloud particles per tick
                level.sendParticles(ParticleTypes.CLOUD, px, py, pz, 2, 0.1, 0.05, 0.1, 0.01);
            } else {
                // Dash effect or duration has expired
                ACTIVE_BURSTS.remove(uuid);
            }
        }
    }
}
