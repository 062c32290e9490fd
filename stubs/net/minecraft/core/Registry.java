// Stand-in for Minecraft's Registry: names the registry a deferred register fills.
package net.minecraft.core;

public record Registry<T>(String name) {
}
