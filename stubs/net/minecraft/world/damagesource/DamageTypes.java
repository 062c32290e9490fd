// Stand-in for Minecraft's DamageTypes.
package net.minecraft.world.damagesource;

public class DamageTypes {
    /**
     * Minecraft's player_attack type has the message id player, not player_attack.
     */
    public static final DamageType PLAYER_ATTACK = new DamageType("player_attack");
    public static final DamageType DROWN = new DamageType("drown");
    public static final DamageType FALL = new DamageType("fall");
}
