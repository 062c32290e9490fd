// Stand-in for Minecraft's particle types; a plain one is its own options.
package net.minecraft.core.particles;

public record ParticleType<T extends ParticleOptions>(String name) implements ParticleOptions {

    @Override
    public String toString() {
        return "minecraft:" + name;
    }
}
