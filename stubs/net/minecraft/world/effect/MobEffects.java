// Stand-in for Minecraft's MobEffects: the vanilla effects the mod applies.
package net.minecraft.world.effect;

import net.minecraft.core.Holder;

public class MobEffects {
    public static final Holder<MobEffect> SPEED = effect("speed", MobEffectCategory.BENEFICIAL);
    public static final Holder<MobEffect> SLOWNESS = effect("slowness", MobEffectCategory.HARMFUL);
    public static final Holder<MobEffect> WEAKNESS = effect("weakness", MobEffectCategory.HARMFUL);

    private static Holder<MobEffect> effect(String name, MobEffectCategory category) {
        // Unlike Minecraft's, these effects modify no movement speed or attack damage.
        return new Holder.Direct<>("minecraft:" + name, new MobEffect(category, 0));
    }
}
