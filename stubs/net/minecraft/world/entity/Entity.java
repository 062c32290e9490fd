// Stand-in for Minecraft's Entity: position, look, motion, box and the blocks around it.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    protected final ServerLevel level;
    private final UUID uuid;
    private final CompoundTag persistentData = new CompoundTag();
    private Vec3 position = Vec3.ZERO;
    private Vec3 deltaMovement = Vec3.ZERO;
    private float yRot;
    private float xRot;
    protected boolean onGround;
    public boolean hurtMarked;

    protected Entity(ServerLevel level, UUID uuid) {
        this.level = level;
        this.uuid = uuid;
    }

    public abstract Component getName();

    /** Width and height before scaling. */
    protected abstract Vec3 size();

    protected double scale() {
        return 1;
    }

    public ServerLevel level() {
        return level;
    }

    public UUID getUUID() {
        return uuid;
    }

    public CompoundTag getPersistentData() {
        return persistentData;
    }

    public void setPos(double x, double y, double z) {
        position = new Vec3(x, y, z);
    }

    public void setOnGround(boolean onGround) {
        this.onGround = onGround;
    }

    public void setRot(float yaw, float pitch) {
        yRot = yaw;
        xRot = pitch;
    }

    public Vec3 position() {
        return position;
    }

    public double getX() {
        return position.x;
    }

    public double getY() {
        return position.y;
    }

    public double getZ() {
        return position.z;
    }

    public BlockPos blockPosition() {
        return BlockPos.containing(getX(), getY(), getZ());
    }

    public Vec3 getDeltaMovement() {
        return deltaMovement;
    }

    public void setDeltaMovement(Vec3 motion) {
        deltaMovement = motion;
    }

    public void setDeltaMovement(double x, double y, double z) {
        setDeltaMovement(new Vec3(x, y, z));
    }

    public boolean onGround() {
        return onGround;
    }

    public double getBbHeight() {
        return size().y * scale();
    }

    public double getEyeHeight() {
        return getBbHeight() * 0.85;
    }

    public Vec3 getEyePosition() {
        return position.add(0, getEyeHeight(), 0);
    }

    public AABB getBoundingBox() {
        double half = size().x * scale() / 2;
        return new AABB(getX() - half, getY(), getZ() - half, getX() + half, getY() + getBbHeight(), getZ() + half);
    }

    public float getPickRadius() {
        return 0;
    }

    /** Unit vector from yaw (0 = towards +z) and pitch (positive = down), in degrees. */
    public Vec3 getLookAngle() {
        double yaw = Math.toRadians(yRot);
        double pitch = Math.toRadians(xRot);
        return new Vec3(-Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    public double distanceToSqr(Entity other) {
        Vec3 d = position.subtract(other.position);
        return d.dot(d);
    }

    private boolean touches(BlockState block) {
        // Only the block column at the entity's exact x and z is checked, for example y 64 and 65
        // for a player standing at 64.0; Minecraft tests fluid height in every block the bounding
        // box overlaps.
        for (int y = (int) Math.floor(getY()); y < getY() + getBbHeight(); y++) {
            if (level.getBlockState(BlockPos.containing(getX(), y, getZ())).equals(block)) return true;
        }
        return false;
    }

    public boolean isInWater() {
        return touches(BlockState.WATER);
    }

    public boolean isInLava() {
        return touches(BlockState.LAVA);
    }

    /**
     * This ignores rain and bubble columns, which Minecraft's version also counts.
     */
    public boolean isInWaterOrRain() {
        return isInWater();
    }

    public boolean isUnderWater() {
        Vec3 eyes = getEyePosition();
        return level.getBlockState(BlockPos.containing(eyes.x, eyes.y, eyes.z)).equals(BlockState.WATER);
    }

    public boolean isAlive() {
        // Always true here; Minecraft's returns false once the entity is removed.
        return true;
    }
}
