// Stand-in for Minecraft's ParticleOptions: what a particle packet shows.
package net.minecraft.core.particles;

public interface ParticleOptions {
}
