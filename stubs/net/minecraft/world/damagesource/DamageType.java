// Stand-in for Minecraft's DamageType, known by its name.
package net.minecraft.world.damagesource;

public record DamageType(String msgId) {
}
