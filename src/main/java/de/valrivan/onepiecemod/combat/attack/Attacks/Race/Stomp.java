package de.valrivan.onepiecemod.combat.attack.Attacks.Race;

import de.valrivan.onepiecemod.combat.attack.Attack;
import de.valrivan.onepiecemod.combat.attack.AttackContext;
import de.valrivan.onepiecemod.combat.attack.registry.AttackCategory;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

@EventBusSubscriber
public class Stomp implements Attack {

    // Track currently jumping/stomping players: Map<UUID, AirTicks>
    private static final Map<UUID, Integer> ACTIVE_STOMPERS = new ConcurrentHashMap<>();

    @Override
    public String getId() {
        return "stomp";
    }

    @Override
    public int getCooldown() {
        return 200; // 10 seconds
    }

    @Override
    public boolean canUse(AttackContext ctx) {
        ServerPlayer player = ctx.getPlayer();
        // Cannot stomp if in the air, in water, or in lava
        return player.onGround() && !player.isInWater() && !player.isInLava();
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

        // 1. Launch the player upward
        double motionX = player.getDeltaMovement().x;
        double motionZ = player.getDeltaMovement().z;
        // Horizontal motion is kept and only vertical speed is set. hurtMarked makes the server
        // send the new velocity to the player's client.
        player.setDeltaMovement(motionX, 0.2, motionZ);
        player.hurtMarked = true; // Sync velocity changes instantly

        // 2. Register state so we can track when they fall to smash down!
        ACTIVE_STOMPERS.put(player.getUUID(), 0);
    }

    /**
     * Player tick to compute ground slam impacts
     */
    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Post event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        UUID uuid = player.getUUID();

        if (ACTIVE_STOMPERS.containsKey(uuid)) {
            int airTicks = ACTIVE_STOMPERS.get(uuid);
            airTicks++;

            // Safety timeout so players who don't fall don't have lingering sync bugs
            if (airTicks > 40) {
                ACTIVE_STOMPERS.remove(uuid);
                return;
            }

            // Check if player started falling and then reached the ground
            if (airTicks >= 2 && player.onGround()) {
                ACTIVE_STOMPERS.remove(uuid);
                triggerStompImpact(player);
            } else {
                ACTIVE_STOMPERS.put(uuid, airTicks);
            }
        }
    }

    private static void triggerStompImpact(ServerPlayer player) {
        ServerLevel level = player.level();
        double px = player.getX();
        double py = player.getY();
        double pz = player.getZ();

        // 1. Visual: Trigger poof particles where the ground landed
        level.sendParticles(ParticleTypes.POOF, px, py + 0.1, pz, 20, 0.5, 0.1, 0.5, 0.15);
        
        // Grab the block we landed on to spawn breaking block particles
        BlockState blockState = level.getBlockState(player.blockPosition().below());
        if (!blockState.isAir()) {
            level.sendParticles(new BlockParticleOption(ParticleTypes.BLOCK, blockState), px, py + 0.1, pz, 35, 0.5, 0.1, 0.5, 0.1);
        }

        // 2. Play thud sound effect
        level.playSound(null, player.blockPosition(), SoundEvents.GENERIC_EXPLODE.value(), SoundSource.PLAYERS, 0.4f, 1.8f);

        // 3. Damage surrounding entities within 3 blocks
        AABB area = new AABB(player.blockPosition()).inflate(6.0);
        for (LivingEntity target : level.getEntitiesOfClass(LivingEntity.class, area)) {
            if (target != player && player.distanceToSqr(target) <= 9.0) { // Within 3 blocks
                // Damage them with standard player attack damage (3 damage / 1.5 hearts)
                target.hurt(level.damageSources().playerAttack(player), 3.0f);
                
                // Knock them away from the impact point
                double dx = target.getX() - px;
                double dz = target.getZ() - pz;
                // Only horizontal distance is used, so height differences do not change the push
                // direction.
                double dist = Math.sqrt(dx * dx + dz * dz);
                if (dist > 0) {
                    dx /= dist;
                    dz /= dist;
                    // Vanilla knockback pushes opposite to the given x/z, so passing the negated
                    // direction pushes the target away from the impact point.
                    target.knockback(0.3, -dx, -dz);
                } else {
                    // A target exactly at the center has no direction, so it gets a fixed push
                    // toward -x.
                    target.knockback(0.3, 1.0, 0.0);
                }

                // Players move client-side, so the flag forces the knockback velocity to be sent
                // to them.
                if (target instanceof ServerPlayer targetPlayer) {
                    targetPlayer.hurtMarked = true;
                }
            }
        }
    }
}
