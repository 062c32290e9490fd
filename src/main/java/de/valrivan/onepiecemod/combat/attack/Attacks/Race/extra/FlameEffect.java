/*
 * Defines a neutral mob effect that, once it starts on an entity, overwrites that entity's base
 * movement speed with 0.08 rather than adding a modifier on top of it.
 */
package de.valrivan.onepiecemod.combat.attack.Attacks.Race.extra;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;

import org.jetbrains.annotations.NotNull;

public class FlameEffect extends MobEffect {
    public FlameEffect() {
        super(MobEffectCategory.NEUTRAL, 0xFF4500); // Feuerfarbe
    }
    @Override
    public void onEffectStarted (@NotNull LivingEntity entity, int amplifier ) {
        AttributeInstance speed = entity.getAttribute(Attributes.MOVEMENT_SPEED);
        assert speed != null;
        // Replaces the base value outright, so the entity's earlier base speed is not kept or
        // stacked with this one.
        speed.setBaseValue(0.08);
    }
}
