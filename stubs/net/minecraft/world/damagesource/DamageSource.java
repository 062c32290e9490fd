// Stand-in for Minecraft's DamageSource: a type of damage and who caused it.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

public record DamageSource(DamageType type, Entity getEntity) {

    public boolean is(DamageType other) {
        return type.equals(other);
    }
}
