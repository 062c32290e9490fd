// Stand-in for Minecraft's Attributes, with the game's default base values for a player.
package net.minecraft.world.entity.ai.attributes;

/**
 * Values here are never clamped; Minecraft limits each attribute to a range, for example scale to
 * 0.0625 through 16.
 */
public class Attributes {
    public static final Attribute ARMOR = new Attribute("armor", 0);
    public static final Attribute ATTACK_DAMAGE = new Attribute("attack_damage", 1);
    public static final Attribute ATTACK_KNOCKBACK = new Attribute("attack_knockback", 0);
    public static final Attribute BLOCK_BREAK_SPEED = new Attribute("block_break_speed", 1);
    public static final Attribute BLOCK_INTERACTION_RANGE = new Attribute("block_interaction_range", 4.5);
    public static final Attribute ENTITY_INTERACTION_RANGE = new Attribute("entity_interaction_range", 3);
    public static final Attribute JUMP_STRENGTH = new Attribute("jump_strength", 0.42);
    public static final Attribute MAX_HEALTH = new Attribute("max_health", 20);
    public static final Attribute MOVEMENT_EFFICIENCY = new Attribute("movement_efficiency", 0);
    public static final Attribute MOVEMENT_SPEED = new Attribute("movement_speed", 0.1);
    public static final Attribute SCALE = new Attribute("scale", 1);
    public static final Attribute STEP_HEIGHT = new Attribute("step_height", 0.6);
    public static final Attribute SUBMERGED_MINING_SPEED = new Attribute("submerged_mining_speed", 0.2);
    public static final Attribute WATER_MOVEMENT_EFFICIENCY = new Attribute("water_movement_efficiency", 0);
}
