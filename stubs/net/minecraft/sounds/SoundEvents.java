// Stand-in for Minecraft's SoundEvents: the sounds the mod plays.
package net.minecraft.sounds;

import net.minecraft.core.Holder;

public class SoundEvents {
    public static final SoundEvent LIGHTNING_BOLT_IMPACT = new SoundEvent("entity.lightning_bolt.impact");
    public static final SoundEvent PLAYER_ATTACK_STRONG = new SoundEvent("entity.player.attack.strong");
    public static final SoundEvent ENDERMAN_TELEPORT = new SoundEvent("entity.enderman.teleport");
    public static final SoundEvent HORSE_GALLOP = new SoundEvent("entity.horse.gallop");
    public static final Holder<SoundEvent> GENERIC_EXPLODE =
            new Holder.Direct<>("minecraft:entity.generic.explode", new SoundEvent("entity.generic.explode"));
}
