// Stand-in for Minecraft's Attribute, with a player's default base value.
package net.minecraft.world.entity.ai.attributes;

public record Attribute(String name, double defaultValue) {
}
