/*
 * Implements an attack that launches the player upward and, after a countdown, drives them
 * straight down onto the living entities below. execute adds upward velocity and starts a 25-tick
 * timer in GalaxyImpactState. onPlayerTick runs after every player tick, advances that timer, and
 * performs the slam on the tick the timer expires. canUse allows the attack only when the column
 * from the player's block upward is clear air.
 */
package de.valrivan.onepiecemod.combat.attack.special.galaxy_impact;

import de.valrivan.onepiecemod.combat.attack.Attack;
import de.valrivan.onepiecemod.combat.attack.AttackContext;

import net.minecraft.core.BlockPos;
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

@EventBusSubscriber(modid = "onepiecemod")
public class GalaxyImpact implements Attack {

    @Override
    public String getId() {
        return "galaxy_impact";
    }

    @Override
    public int getCooldown() {
        // Sixty seconds at 20 ticks per second, which is 1200 ticks.
        return 60 * 20;
    }

    @Override
    public boolean canUse(AttackContext context) {

        ServerPlayer player = context.getPlayer();
        BlockPos origin = player.blockPosition();

        // Checks the player's own block and the 10 above it (y from 0 to 10 inclusive, 11 blocks);
        // any block that is not air refuses the attack.
        for (int y = 0; y <= 10; y++) {
            BlockPos blockPos = origin.offset(0, y, 0);
            BlockState blockState = player.level().getBlockState(blockPos);

            if (!blockState.isAir()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void execute(AttackContext context) {

        ServerPlayer player = context.getPlayer();
        // Skips a second launch while the timer from an earlier use is still running.
        if (GalaxyImpactState.isActive(player)) return;
        // start jump
        player.setDeltaMovement(
                player.getDeltaMovement().add(0, 2.2, 0)
        );
        // Flags the changed velocity so it is sent to the client; otherwise the client would not
        // see the launch.
        player.hurtMarked = true;
        // start Galaxy Impact
        GalaxyImpactState.start(player, 25);
    }

    /**
     * Counts the launch down. When it ends, the punch comes down on every other living entity
     * below the player within 8 blocks horizontally.
     */
    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Post event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        // tick returns true only on the tick the countdown reaches zero, so the slam below runs
        // once per launch.
        if (!GalaxyImpactState.tick(player)) return;

        ServerLevel level = player.level();
        double px = player.getX();
        double py = player.getY();
        double pz = player.getZ();

        // Straight down
        player.setDeltaMovement(0, -3.0, 0);
        player.hurtMarked = true;

        level.sendParticles(ParticleTypes.EXPLOSION, px, py, pz, 10, 2.0, 0.5, 2.0, 0.1);
        level.playSound(null, player.blockPosition(), SoundEvents.GENERIC_EXPLODE.value(), SoundSource.PLAYERS, 1.0f, 0.8f);

        // The box runs from the world's lowest y up to the player's y and spans 16 blocks in x and
        // z, so it holds everything below the player and nothing above.
        AABB area = new AABB(px - 8.0, level.getMinY(), pz - 8.0, px + 8.0, py, pz + 8.0);
        for (LivingEntity target : level.getEntitiesOfClass(LivingEntity.class, area)) {
            double dx = target.getX() - px;
            double dz = target.getZ() - pz;
            // Squared horizontal distance: 64 means 8 blocks, whatever the height difference.
            if (target == player || dx * dx + dz * dz > 64.0) continue;

            // Every hit deals a flat 12 damage credited to the player, whatever the distance.
            target.hurt(level.damageSources().playerAttack(player), 12.0f);
            double distance = Math.sqrt(dx * dx + dz * dz);
            // knockback pushes against the given direction, so -dx, -dz moves the target away.
            if (distance > 0) {
                // Example: a target 3 blocks along x and 4 along z gives distance 5, so the values
                // passed are -0.6 and -0.8.
                target.knockback(1.0, -dx / distance, -dz / distance);
            } else {
                // A target directly below has no horizontal direction, so it gets a fixed push
                // along the x axis instead, which also avoids dividing by zero.
                target.knockback(1.0, 1.0, 0.0);
            }
        }
    }
}
