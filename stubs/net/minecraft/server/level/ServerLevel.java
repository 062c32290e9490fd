// Stand-in for Minecraft's ServerLevel: game time, a block map (stone below y = 0, air above unless
// set) and the entities.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final List<Entity> entities = new ArrayList<>();
    private final DamageSources damageSources = new DamageSources();
    private long gameTime;

    public ServerLevel(MinecraftServer server) {
        super(false);
        this.server = server;
    }

    public MinecraftServer getServer() {
        return server;
    }

    public long getGameTime() {
        return gameTime;
    }

    public int getMinY() {
        // This value is fixed here; Minecraft takes the minimum build height from the dimension
        // type.
        return -64;
    }

    /** Game time + 1, each living entity ticks, then the player tick event per server player. */
    public void tick() {
        gameTime++;
        for (Entity entity : List.copyOf(entities)) {
            if (entity instanceof LivingEntity living && living.isAlive()) living.tick();
        }
        for (Entity entity : List.copyOf(entities)) {
            if (entity instanceof ServerPlayer player) NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(player));
        }
    }

    public BlockState getBlockState(BlockPos pos) {
        return blocks.getOrDefault(pos, pos.getY() < 0 ? BlockState.STONE : BlockState.AIR);
    }

    public void setBlockAndUpdate(BlockPos pos, BlockState state) {
        blocks.put(pos, state);
    }

    public void addFreshEntity(Entity entity) {
        entities.add(entity);
    }

    public void removeEntity(Entity entity) {
        if (!(entity instanceof Player)) entities.remove(entity);
    }

    public List<Entity> getEntities() {
        return entities;
    }

    public Entity getEntity(UUID uuid) {
        return entities.stream().filter(e -> e.getUUID().equals(uuid)).findFirst().orElse(null);
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB area) {
        return entities.stream().filter(type::isInstance).map(type::cast)
                .filter(e -> e.getBoundingBox().intersects(area)).toList();
    }

    /** Steps along the ray; the first solid block is a hit, else a miss at the end. */
    public BlockHitResult clip(ClipContext context) {
        Vec3 step = context.to().subtract(context.from());
        // Samples points 0.05 blocks apart and ignores the context's block and fluid modes;
        // Minecraft walks the block grid against collision shapes and reports the exact point
        // where the ray hits the face.
        int steps = (int) Math.ceil(step.length() / 0.05);
        for (int i = 0; i <= steps; i++) {
            Vec3 point = context.from().add(step.scale((double) i / Math.max(1, steps)));
            if (getBlockState(BlockPos.containing(point.x, point.y, point.z)).isSolid()) {
                return new BlockHitResult(point, false);
            }
        }
        return new BlockHitResult(context.to(), true);
    }

    public DamageSources damageSources() {
        return damageSources;
    }

    public int sendParticles(ParticleOptions particle, double x, double y, double z, int count,
                             double dx, double dy, double dz, double speed) {
        // This only prints and returns count; Minecraft sends the particles to nearby players and
        // returns how many received them.
        System.out.printf("[Particles] %d x %s at %s%n", count, particle, new Vec3(x, y, z));
        return count;
    }

    public void playSound(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        System.out.printf("[Sound] %s at %d %d %d volume %.1f pitch %.1f%n", sound, pos.getX(), pos.getY(), pos.getZ(),
                volume, pitch);
    }
}
