/*
 * Performs a single-target jab. A 3-block ray from the eyes along the look direction, shortened by
 * the first block collider, selects the nearest living entity whose pick-radius-inflated box it
 * enters. That target takes the player's attack damage plus 1 and a 0.5 horizontal knockback away
 * from the player. The strike sound plays whether or not anything was hit.
 */
package de.valrivan.onepiecemod.combat.attack.Attacks.Race;

import de.valrivan.onepiecemod.combat.attack.Attack;
import de.valrivan.onepiecemod.combat.attack.AttackContext;
import de.valrivan.onepiecemod.combat.attack.registry.AttackCategory;

import java.util.Optional;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class FishmanKarateJab implements Attack {
    @Override
    public String getId() {
        return "fishman_karate_jab";
    }

    @Override
    public int getCooldown() {
        return 120;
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

        // --- RAY CASTING ---
        Vec3 eyePos = player.getEyePosition();
        Vec3 look = player.getLookAngle();
        double range = 3.0;
        Vec3 endPos = eyePos.add(look.scale(range));

        // Raycast für Wände/Blöcke (Mauern stoppen den Stoß)
        BlockHitResult blockHitResult = level.clip(new ClipContext(
                eyePos,
                endPos,
                ClipContext.Block.COLLIDER,
                ClipContext.Fluid.NONE,
                player
        ));

        double maxHitDistance = range;
        // A wall shortens the reach to the hit point: a block face 1.8 blocks ahead limits targets
        // to under 1.8.
        if (blockHitResult.getType() != HitResult.Type.MISS) {
            maxHitDistance = blockHitResult.getLocation().distanceTo(eyePos);
        }

        LivingEntity target = null;
        // Starting at the reach means only entities strictly closer than the wall or the 3-block
        // end qualify. Each closer hit lowers the bar, so the loop ends holding the nearest.
        double closestDistance = maxHitDistance;

        // Suche nach der nächsten Entität im Strahl (bis zur Wand)
        AABB searchArea = player.getBoundingBox().inflate(range);
        // The inflated player box is only a cheap prefilter; the segment test below decides hits.
        for (LivingEntity entity : level.getEntitiesOfClass(LivingEntity.class, searchArea)) {
            if (entity == player) continue;

            AABB hitBox = entity.getBoundingBox().inflate(entity.getPickRadius());
            // clip gives the point where the eye-to-end segment enters the box, or empty if it
            // misses. The segment ignores the wall, which the distance check handles.
            Optional<Vec3> hitResult = hitBox.clip(eyePos, endPos);

            if (hitResult.isPresent()) {
                double dist = eyePos.distanceTo(hitResult.get());
                if (dist < closestDistance) {
                    closestDistance = dist;
                    target = entity;
                }
            }
        }

        // --- DER ANGRIFF ---
        if (target != null) {

            // Angriffsschaden des Spielers + 1
            double baseDamage = player.getAttributeValue(Attributes.ATTACK_DAMAGE);
            // An unarmed player with the default attack damage of 1.0 deals 2.0; a held weapon
            // raises the attribute and so the jab's damage.
            float finalDamage = (float) (baseDamage + 1.0);

            // Schaden zufügen
            target.hurt(level.damageSources().playerAttack(player), finalDamage);



            double dx = target.getX() - player.getX();
            double dz = target.getZ() - player.getZ();
            double distance = Math.sqrt(dx * dx + dz * dz);

            // Knockback uses only the horizontal offset. That offset is zero when the target
            // stands straight above or below, and the fixed direction avoids dividing by it.
            if (distance > 0) {
                dx /= distance;
                dz /= distance;
                // Stärke 0.5 bleibt konstant
                target.knockback(0.5D, -dx, -dz);
            } else {
                target.knockback(0.5D, 1.0D, 0.0D);
            }

            // Sofortiges Netzwerk-Update der Bewegung gegen Flackern
            if (target instanceof ServerPlayer targetPlayer) {
                targetPlayer.hurtMarked = true;
            }
        }

        level.playSound(null, player.blockPosition(), SoundEvents.PLAYER_ATTACK_STRONG, SoundSource.PLAYERS, 1.0F, 1.0F);
    }
}
