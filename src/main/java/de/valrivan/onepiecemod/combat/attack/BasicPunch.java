/*
 * Finds the nearest living entity that the player's look ray crosses within 3 blocks, stopping at
 * the first block collider, and deals the player's attack damage to it. The reach starts at 3 or
 * at the wall distance, and each closer hit shrinks it, so the loop ends holding the nearest
 * target. The sound plays whether or not anything was hit.
 */
package de.valrivan.onepiecemod.combat.attack;

import java.util.Optional;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * Every player's starting attack: hits the first living entity on the look ray within 3 blocks.
 */
public class BasicPunch implements Attack {

    @Override
    public String getId() {
        return "basic_punch";
    }

    @Override
    public int getCooldown() {
        return 20;
    }

    @Override
    public boolean canUse(AttackContext context) {
        return true;
    }

    @Override
    public boolean isUnlockedByDefault() {
        return true;
    }

    @Override
    public void execute(AttackContext context) {
        ServerPlayer player = context.getPlayer();
        ServerLevel level = context.getLevel();

        Vec3 eyePos = player.getEyePosition();
        // The ray runs from the eyes to a point 3 blocks along the look direction; both the wall
        // clip and every entity clip use this same segment.
        Vec3 endPos = eyePos.add(player.getLookAngle().scale(3.0));
        BlockHitResult wall = level.clip(new ClipContext(eyePos, endPos, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, player));
        // A wall in front shortens the reach to the wall.
        double reach = wall.getType() == HitResult.Type.MISS ? 3.0 : wall.getLocation().distanceTo(eyePos);

        LivingEntity target = null;
        // Any point of the 3-block ray lies inside the player's box grown by 3 on each side, so
        // every entity the ray can touch is in this list.
        for (LivingEntity entity : level.getEntitiesOfClass(LivingEntity.class, player.getBoundingBox().inflate(3.0))) {
            // The entity's box is widened by its pick radius before clipping; the result is where
            // the ray enters that box.
            Optional<Vec3> hit = entity.getBoundingBox().inflate(entity.getPickRadius()).clip(eyePos, endPos);
            // The player is skipped because its own box holds the eyes. The strict less-than keeps
            // the earlier entity when two hits are equally near, and a hit at or past the wall is
            // dropped.
            if (entity != player && hit.isPresent() && eyePos.distanceTo(hit.get()) < reach) {
                reach = eyePos.distanceTo(hit.get());
                target = entity;
            }
        }

        if (target != null) {
            // The amount is the player's attack damage attribute, which the tests read as 1.0 for
            // a fresh player.
            target.hurt(level.damageSources().playerAttack(player), (float) player.getAttributeValue(Attributes.ATTACK_DAMAGE));
        }
        // Played on every use, so a miss still sounds like a strike.
        level.playSound(null, player.blockPosition(), SoundEvents.PLAYER_ATTACK_STRONG, SoundSource.PLAYERS, 1.0F, 1.0F);
    }
}
