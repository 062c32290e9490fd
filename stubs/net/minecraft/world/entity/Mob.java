// Stand-in for a plain 20-health mob, as the host's summon line makes it.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.phys.Vec3;

public class Mob extends LivingEntity {
    private final int number;

    public Mob(ServerLevel level, int number) {
        super(level, UUID.randomUUID());
        this.number = number;
    }

    @Override
    public Component getName() {
        return Component.literal("Mob #" + number);
    }

    @Override
    protected Vec3 size() {
        return new Vec3(0.6, 1.8, 0);
    }
}
