// Stand-in for Minecraft's LivingEntity: health, attributes, effects, damage and simple physics.
package net.minecraft.world.entity;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingFallEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;

public abstract class LivingEntity extends Entity {
    private final Map<Attribute, AttributeInstance> attributes = new LinkedHashMap<>();
    private final Map<Holder<MobEffect>, MobEffectInstance> effects = new LinkedHashMap<>();
    private float health = 20;
    private double fallDistance;
    private boolean jumping;
    protected boolean fallFlying;

    protected LivingEntity(ServerLevel level, UUID uuid) {
        super(level, uuid);
    }

    @Override
    protected double scale() {
        return getAttributeValue(Attributes.SCALE);
    }

    public AttributeInstance getAttribute(Attribute attribute) {
        return attributes.computeIfAbsent(attribute, AttributeInstance::new);
    }

    public double getAttributeValue(Attribute attribute) {
        return getAttribute(attribute).getValue();
    }

    public Map<Attribute, AttributeInstance> getAttributes() {
        return attributes;
    }

    public float getHealth() {
        return health;
    }

    public boolean isDeadOrDying() {
        return health <= 0;
    }

    @Override
    public boolean isAlive() {
        return !isDeadOrDying();
    }

    public boolean addEffect(MobEffectInstance instance) {
        // A repeated effect replaces the old instance outright; Minecraft keeps the old one,
        // raises only its amplifier or duration, and fires NeoForge's effect events.
        boolean isNew = !effects.containsKey(instance.getEffect());
        effects.put(instance.getEffect(), instance);
        if (isNew) instance.getEffect().value().onEffectStarted(this, instance.getAmplifier());
        return true;
    }

    public boolean hasEffect(Holder<MobEffect> effect) {
        return effects.containsKey(effect);
    }

    public boolean removeEffect(Holder<MobEffect> effect) {
        return effects.remove(effect) != null;
    }

    public Map<Holder<MobEffect>, MobEffectInstance> getActiveEffects() {
        return effects;
    }

    /** True when no solid block stands between the two entities' eyes. */
    public boolean hasLineOfSight(Entity other) {
        return level.clip(new ClipContext(getEyePosition(), other.getEyePosition(), ClipContext.Block.COLLIDER,
                ClipContext.Fluid.NONE, this)).getType() == HitResult.Type.MISS;
    }

    public boolean isFallFlying() {
        return fallFlying;
    }

    public void setJumping(boolean jumping) {
        this.jumping = jumping;
    }

    public boolean hurt(DamageSource source, float amount) {
        if (!isAlive()) return false;
        String name = getName().getString();
        if (NeoForge.EVENT_BUS.post(new LivingIncomingDamageEvent(this, source)).isCanceled()) {
            System.out.println("[Damage] " + name + ": " + source.type().msgId() + " damage cancelled");
            return false;
        }
        // The raw amount is subtracted, with no armor, effects or invulnerability ticks as in
        // Minecraft, so two hits in one tick both land; for example, 20 health and 25 damage give
        // 0 health and removal.
        health = Math.max(0, health - amount);
        System.out.printf("[Damage] %s took %.1f %s damage, health %.1f%n", name, amount, source.type().msgId(), health);
        if (isDeadOrDying()) {
            System.out.println("[Damage] " + name + " died");
            level.removeEntity(this);
        }
        return true;
    }

    /** Pushes the entity against the direction (x, z), and a little up when on the ground. */
    public void knockback(double strength, double x, double z) {
        Vec3 push = new Vec3(x, 0, z).normalize().scale(strength);
        // Minecraft halves the old horizontal motion, applies knockback resistance, and sets y to
        // at most 0.4; here the old motion is kept whole and strength / 2 is added upward.
        setDeltaMovement(getDeltaMovement().add(-push.x, onGround ? strength / 2 : 0, -push.z));
    }

    /** One game tick: effects count down, then a jump, gravity, drag and landing on solid blocks. */
    public void tick() {
        effects.values().removeIf(effect -> !effect.tick());
        Vec3 motion = getDeltaMovement();
        if (jumping && onGround) motion = new Vec3(motion.x, getAttributeValue(Attributes.JUMP_STRENGTH), motion.z);
        double newY = getY() + motion.y;
        boolean landed = false;
        for (int y = (int) Math.floor(getY() - 1.0E-6); motion.y <= 0 && !landed && y >= Math.floor(newY - 1.0E-6); y--) {
            if (level.getBlockState(BlockPos.containing(getX(), y, getZ())).isSolid()) {
                landed = true;
                newY = y + 1;
            }
        }
        fallDistance += Math.max(0, getY() - newY);
        setPos(getX() + motion.x, newY, getZ() + motion.z);
        double drag = landed ? 0.6 : 0.91;
        setDeltaMovement(motion.x * drag, landed ? 0 : (motion.y - 0.08) * 0.98, motion.z * drag);
        onGround = landed;
        if (isInWater()) fallDistance = 0;
        if (landed && fallDistance > 0) {
            fallFlying = false;
            LivingFallEvent event = NeoForge.EVENT_BUS.post(new LivingFallEvent(this, fallDistance));
            fallDistance = 0;
            double damage = Math.ceil(event.getDistance() - 3);
            if (!event.isCanceled() && damage > 0) hurt(level.damageSources().fall(), (float) damage);
        }
    }
}
