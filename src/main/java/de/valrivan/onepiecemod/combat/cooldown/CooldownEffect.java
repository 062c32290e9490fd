/*
 * A neutral mob effect with no behaviour of its own, registered once per attack as a cooldown
 * marker.
 */
package de.valrivan.onepiecemod.combat.cooldown;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

public class CooldownEffect extends MobEffect {

    public CooldownEffect() {
        super(MobEffectCategory.NEUTRAL, 0x7F8C8D); // Farbe egal (inventar-only)
    }
}
