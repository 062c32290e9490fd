// Stand-in for Minecraft's ParticleTypes: the particles the mod sends.
package net.minecraft.core.particles;

public class ParticleTypes {
    public static final ParticleType<?> ELECTRIC_SPARK = new ParticleType<>("electric_spark");
    public static final ParticleType<?> POOF = new ParticleType<>("poof");
    public static final ParticleType<?> REVERSE_PORTAL = new ParticleType<>("reverse_portal");
    public static final ParticleType<?> CLOUD = new ParticleType<>("cloud");
    public static final ParticleType<?> EXPLOSION = new ParticleType<>("explosion");
    public static final ParticleType<BlockParticleOption> BLOCK = new ParticleType<>("block");
}
