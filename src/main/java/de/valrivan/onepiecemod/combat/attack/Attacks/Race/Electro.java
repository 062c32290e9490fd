package de.valrivan.onepiecemod.combat.attack.Attacks.Race;

import de.valrivan.onepiecemod.combat.attack.Attack;
import de.valrivan.onepiecemod.combat.attack.AttackContext;
import de.valrivan.onepiecemod.combat.attack.registry.AttackCategory;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class Electro implements Attack {

    @Override
    public String getId() {
        return "electro_schwach";
    }

    @Override
    public int getCooldown() {
        return 240;
    }

    @Override
    public boolean canUse(AttackContext context) {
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
    public void execute(AttackContext context) {
        ServerPlayer player = context.getPlayer();
        ServerLevel level = context.getLevel();

        // --- SPIELER-ALIGNED RAY CASTING (EXTREM ENGER KEGEL) ---
        Vec3 eyePos = player.getEyePosition();
        Vec3 look = player.getLookAngle(); // Exakter Blickvektor
        // look is unit length, so endPos lies exactly 3 blocks from the eyes.
        double range = 3.0;
        Vec3 endPos = eyePos.add(look.scale(range));

        // Raycast für Wände/Blöcke (Mauern stoppen den Angriff)
        BlockHitResult blockHitResult = level.clip(new ClipContext(
                eyePos,
                endPos,
                ClipContext.Block.COLLIDER,
                ClipContext.Fluid.NONE,
                player
        ));

        // This limits both the spark line and the hit test. For example, a wall 1.8 blocks away
        // cuts both to 1.8.
        double maxDistance = range;
        if (blockHitResult.getType() != HitResult.Type.MISS) {
            // Wenn wir auf eine Wand treffen, wird die Distanz gekürzt
            maxDistance = blockHitResult.getLocation().distanceTo(eyePos);
        }

        // --- PRECISE BEAM (OHNE PARTIKEL-SPAM) ---

        // Vanilla-Partikel "Elektrischer Funke" entlang des Strahls
        for (double d = 0.5; d <= maxDistance; d += 0.2) {
            // The point lies d blocks along the beam. With range 3 there are about 13 sparks, from
            // 0.5 to 2.9.
            double px = eyePos.x + look.x * d;
            double py = eyePos.y + look.y * d;
            double pz = eyePos.z + look.z * d;

            level.sendParticles(ParticleTypes.ELECTRIC_SPARK,
                    px, py, pz, 1, 0.0, 0.0, 0.0, 0.0); // Genau 1 Partikel, kein Verteilungsradius
        }

        // --- FLACHER SOUND (GIBT DEN STIL DAZU) ---
        level.playSound(null, player.blockPosition(),
                SoundEvents.LIGHTNING_BOLT_IMPACT,
                SoundSource.PLAYERS, 0.3f, 1.0f); // Leise Lautstärke (0.3f) und normale Tonlage (1.0f)

        // --- EXTREM PRÄZISE SCHADENSZONE ---
        AABB area = player.getBoundingBox().inflate(range);

        // This box (the hitbox grown 3 blocks each way) is wider than the cone. The distance and
        // angle checks below do the real filtering.
        for (LivingEntity entity : level.getEntitiesOfClass(LivingEntity.class, area)) {
            if (entity == player) continue;

            // Measures to the middle of the target's height instead of its feet.
            Vec3 entityCenter = entity.position().add(0, entity.getBbHeight() / 2.0, 0);
            Vec3 toEntity = entityCenter.subtract(eyePos);

            double distance = toEntity.length();
            // distance <= 0 also keeps normalize() from running on a zero vector. A large entity
            // whose centre lies beyond the limit is skipped even if its edge is closer.
            if (distance > maxDistance || distance <= 0) continue; // Ziel steht hinter einer Wand bei blockHitResult oder null

            Vec3 toEntityNorm = toEntity.normalize();
            // Both vectors are unit length, so this is the cosine of the angle between view and
            // target. At 3 blocks, 15 degrees is about 0.8 blocks off-axis.
            double dotProduct = look.dot(toEntityNorm);

            // 0.9963 = ~5 Grad Spielraum.
            // 0.9659 = 15 Grad Spielraum
            if (dotProduct >= 0.9659) {
                // div:  2f = 1 Herz , 0.5f = 1/4 Herz (NICHT Entfernen Prozentuale Zahl wie: 15% usw.) Einfach leerlassen
                // Also catches a target hidden by blocks off the beam line, which the ray along
                // the view did not test.
                if (player.hasLineOfSight(entity)) {
                    entity.hurt(level.damageSources().playerAttack(player), 0.5f);

                    // Effekte: kurze Debuffs (1 Sekunde)
                    entity.addEffect(new MobEffectInstance(MobEffects.SLOWNESS, 20, 5));
                    // Amplifiers start at 0, so 5 is Slowness VI and 3 is Weakness IV.
                    entity.addEffect(new MobEffectInstance(MobEffects.WEAKNESS, 20, 3));
                }
            }
        }
    }
}
