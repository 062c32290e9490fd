package de.valrivan.onepiecemod.combat.attack.Attacks.Race;

import de.valrivan.onepiecemod.combat.attack.Attack;
import de.valrivan.onepiecemod.combat.attack.AttackContext;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

@EventBusSubscriber
public class MiniGravityPulse implements Attack {

    // Track active entity pulls: Map<TargetUUID, PullInstance>
    private static final Map<UUID, PullInstance> ACTIVE_PULLS = new ConcurrentHashMap<>();
    /**
     * Game time is never negative, so -1 lets the very first tick through.
     */
    private static long lastTickTime = -1L;

    /**
     * There is one pending pull per target. The puller is kept by UUID and looked up every tick,
     * so a puller who logs out ends the pull.
     */
    private static class PullInstance {
        private final UUID pullerUuid;
        private int ticksRemaining;

        public PullInstance(UUID pullerUuid, int ticksRemaining) {
            this.pullerUuid = pullerUuid;
            this.ticksRemaining = ticksRemaining;
        }
    }

    @Override
    public String getId() {
        return "mini_gravity_pulse";
    }

    @Override
    public int getCooldown() {
        return 200; // 10 seconds
    }

    @Override
    public boolean canUse(AttackContext ctx) {
        return true;
    }

    @Override
    public void execute(AttackContext ctx) {
        ServerPlayer player = ctx.getPlayer();
        ServerLevel level = ctx.getLevel();

        double px = player.getX();
        double py = player.getY();
        double pz = player.getZ();

        // 1. Visual: A burst of reverse portal particles spreading outwards
        level.sendParticles(ParticleTypes.REVERSE_PORTAL, px, py + 1.0, pz, 55, 1.5, 0.5, 1.5, 0.1);
        level.playSound(null, player.blockPosition(), SoundEvents.ENDERMAN_TELEPORT, SoundSource.PLAYERS, 0.4f, 0.5f);

        // 2. Logic: Register all living entities within 4 blocks to be pulled towards the player for 1.5 seconds (30 ticks)
        AABB area = new AABB(player.blockPosition()).inflate(4.0);
        for (LivingEntity target : level.getEntitiesOfClass(LivingEntity.class, area)) {
            // The inflated box is a cube. The squared check (16 = 4²) trims it to a sphere of
            // radius 4.
            if (target != player && player.distanceToSqr(target) <= 16.0) { // Use squared radius for cheap distance check
                
                // Small friction/slowness applied to targets so they don't fly away too fast
                target.addEffect(new MobEffectInstance(MobEffects.SLOWNESS, 30, 0));

                // Register active movement track
                ACTIVE_PULLS.put(target.getUUID(), new PullInstance(player.getUUID(), 30));
            }
        }
    }

    /**
     * Player tick used to smoothly pull entities towards players once per game tick
     */
    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Post event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        MinecraftServer server = player.level().getServer();
        
        // Ensure we only run the tick logic once per game tick even if multiple players calculate it
        long currentGameTime = player.level().getGameTime();
        // The post-tick event fires once per online player. Gating on game time advances pulls
        // once per game tick however many players there are, and not at all while nobody is
        // online.
        if (currentGameTime == lastTickTime) return;
        lastTickTime = currentGameTime;

        tickGravityPulls(server);
    }

    private static void tickGravityPulls(MinecraftServer server) {
        // ConcurrentHashMap iterators tolerate removal during the loop, so the removes below do
        // not throw.
        for (Map.Entry<UUID, PullInstance> entry : ACTIVE_PULLS.entrySet()) {
            UUID targetUuid = entry.getKey();
            PullInstance instance = entry.getValue();

            ServerPlayer puller = server.getPlayerList().getPlayer(instance.pullerUuid);
            if (puller == null) {
                ACTIVE_PULLS.remove(targetUuid);
                continue;
            }

            ServerLevel level = puller.level();
            // Only the puller's level is searched, so a target in another dimension falls through
            // to removal.
            Entity targetEntity = level.getEntity(targetUuid);
            if (targetEntity instanceof LivingEntity target && target.isAlive()) {
                Vec3 targetPos = target.position();
                Vec3 pullerPos = puller.position();

                Vec3 diff = pullerPos.subtract(targetPos);
                double dist = diff.length();

                // Stop pulling if close enough
                if (dist > 0.6) {
                    // Constant smooth directional force added to motion
                    Vec3 pullVector = diff.normalize().scale(0.05); // Adjust multiplier for pull strength
                    // The force adds up over time. Over 30 ticks it contributes up to 1.5 blocks
                    // per tick of extra velocity before friction and slowness reduce it.
                    target.setDeltaMovement(target.getDeltaMovement().add(pullVector));
                    target.hurtMarked = true; // Force sync movement change to target client players
                }

                instance.ticksRemaining--;
                if (instance.ticksRemaining <= 0) {
                    ACTIVE_PULLS.remove(targetUuid);
                }
            } else {
                // Target is dead, disconnected, or not in this loaded level
                ACTIVE_PULLS.remove(targetUuid);
            }
        }
    }
}
