// Stand-in for Minecraft's MobEffect.
package net.minecraft.world.effect;

import net.minecraft.world.entity.LivingEntity;

public class MobEffect {

    protected MobEffect(MobEffectCategory category, int color) {
    }

    /** Called when the effect is added to an entity that did not have it. */
    public void onEffectStarted(LivingEntity entity, int amplifier) {
    }
}
