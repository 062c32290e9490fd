/*
 * Runs a two-phase stomp. execute lifts the player with an upward speed of 0.2, keeping horizontal
 * motion, and starts a per-player tick counter in ACTIVE_STOMPERS. The server player tick handler
 * advances that counter and triggers the impact on the first grounded tick from the second one on,
 * or drops the entry after 40 ticks. The impact shows particles, plays a sound, and hits every
 * other living entity within 4 blocks for 5 damage plus knockback. The map is static, so all
 * instances share it.
 */
package de.valrivan.onepiecemod.combat.attack.Attacks.Race;

import de.valrivan.onepiecemod.combat.attack.Attack;
import de.valrivan.onepiecemod.combat.attack.AttackContext;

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
public class EnhancedStomp implements Attack {

    // Ticks seit dem Absprung je Spieler, bis zur Landung
    private static final Map<UUID, Integer> ACTIVE_STOMPERS = new ConcurrentHashMap<>();

    @Override
    public String getId() {
        return "enhanced_stomp";
    }

    @Override
    public int getCooldown() {
        return 200;
    }

    @Override
    public boolean canUse(AttackContext context) {
        ServerPlayer player = context.getPlayer();
        return player.onGround() && !player.isInWater() && !player.isInLava();
    }

    @Override
    public void execute(AttackContext context) {
        ServerPlayer player = context.getPlayer();

        double motionX = player.getDeltaMovement().x;
        double motionZ = player.getDeltaMovement().z;

        player.setDeltaMovement(motionX, 0.2D, motionZ);
        // hurtMarked makes the server send the changed velocity to the player's client, so the
        // lift shows up there.
        player.hurtMarked = true;

        // put overwrites any running entry, so a second use restarts the counter at 0.
        ACTIVE_STOMPERS.put(player.getUUID(), 0);
    }

    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Post event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;

        UUID uuid = player.getUUID();
        if (!ACTIVE_STOMPERS.containsKey(uuid)) return;

        // Trace: the first tick after execute yields 1, which the ticks >= 2 test skips even if
        // the player still counts as grounded. From 2 on, the first grounded tick fires the
        // impact.
        int ticks = ACTIVE_STOMPERS.get(uuid) + 1;

        // On the 41st tick without a landing, the entry is dropped and no impact happens.
        if (ticks > 40) {
            ACTIVE_STOMPERS.remove(uuid);
            return;
        }

        if (ticks >= 2 && player.onGround()) {
            ACTIVE_STOMPERS.remove(uuid);
            triggerStompImpact(player);
        } else {
            ACTIVE_STOMPERS.put(uuid, ticks);
        }
    }

    private static void triggerStompImpact(ServerPlayer player) {
        ServerLevel level = player.level();
        double px = player.getX();
        double py = player.getY();
        double pz = player.getZ();

        // --- PARTIKEL ---

        // 1. Staub-/Rückprall-Explosion (Primärer Ausbruch)
        level.sendParticles(ParticleTypes.POOF,
                px, py + 0.10D, pz,
                25, 0.60D, 0.10D, 0.60D, 0.15D);

        // 2. Physischer Materialausbruch
        // Erbt die richtigen Rohstoffe für (Sand, Erde, Stein, etc.) -- Trotz flacherem Zerstreuen.
        BlockState blockUnder = level.getBlockState(player.blockPosition().below());
        if (!blockUnder.isAir()) {
            level.sendParticles(new BlockParticleOption(ParticleTypes.BLOCK, blockUnder),
                    px, py + 0.10D, pz,
                    45, 0.60D, 0.10D, 0.60D, 0.10D);
        }

        // --- ULTRA KOMPAKTER SCHOCKWELLE-SOUND "THOOM" ---

        // Explosions-Sound, leise (0.4f) und mit hoher Tonhöhe (1.8f).

        level.playSound(null, player.blockPosition(),
                 SoundEvents.GENERIC_EXPLODE.value(),
                SoundSource.PLAYERS, 0.4f, 1.8f);

        // --- AREA-OF-EFFECT WIRKUNG ---

        // Sucht Entitäten im Umkreis von 10 Blöcken, getroffen werden nur die innerhalb von 4 Blöcken.
        AABB area = new AABB(player.blockPosition()).inflate(10.0D);

        // The box reaches 10 blocks from the block position, but the squared-distance test below
        // only hits entities within 4 blocks.
        for (LivingEntity entity : level.getEntitiesOfClass(LivingEntity.class, area)) {
            if (entity == player) continue;

            // This compares the squared 3D distance between positions against 16, which is 4
            // squared. Height counts too: an entity 3 blocks out and 3 up gives 18 and is missed.
            if (player.distanceToSqr(entity) <= 16.0D) {
                // Fester Schaden von 5.0
                entity.hurt(level.damageSources().playerAttack(player), 5.0F);

                // Rückstoß weg vom Spieler
                double dx = entity.getX() - px;
                // knockback pushes opposite to the x and z it is given, so passing -dx and -dz
                // moves the entity away from the player.
                double dz = entity.getZ() - pz;
                double distance = Math.sqrt(dx * dx + dz * dz);

                // A target straight above or below the player has zero horizontal distance, and
                // dividing by it would give NaN, so a fixed direction is used instead.
                if (distance > 0) {
                    dx /= distance;
                    dz /= distance;

                    // Knockback mit fester Stärke 0.35
                    entity.knockback(0.35D, -dx, -dz);
                } else {
                    // Falls die Entität exakt auf der Position des Spielers steht
                    entity.knockback(0.35D, 1.0D, 0.0D);
                }

                // Provoziere sofortige Netzwerk-Updates für Spieler-Flickern-Korrektur
                if (entity instanceof ServerPlayer targetPlayer) {
                    targetPlayer.hurtMarked = true;
                }
            }
        }
    }
}
