// Stand-in for Minecraft's Player.
package net.minecraft.world.entity.player;

import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

public abstract class Player extends LivingEntity {
    private final String name;

    protected Player(ServerLevel level, UUID uuid, String name) {
        super(level, uuid);
        this.name = name;
    }

    @Override
    public Component getName() {
        return Component.literal(name);
    }

    @Override
    protected Vec3 size() {
        return new Vec3(0.6, 1.8, 0);
    }

    @Override
    public double getEyeHeight() {
        // This is always the standing 1.62; Minecraft lowers it when crouching or swimming.
        return 1.62 * scale();
    }

    public void startFallFlying() {
        fallFlying = true;
    }
}
