/*
 * Creates the mod's mob-effect deferred register and adds the flame effect plus one cooldown
 * effect per attack, each named after the attack id with "_cooldown" appended. The static block
 * reads AttackRegistry.getAll when this class first loads. AttackRegistry.init must therefore have
 * run before that point, or no cooldown effects get registered.
 */
package de.valrivan.onepiecemod.combat.cooldown;

import de.valrivan.onepiecemod.combat.attack.Attack;
import de.valrivan.onepiecemod.combat.attack.Attacks.Race.extra.FlameEffect;
import de.valrivan.onepiecemod.combat.attack.registry.AttackRegistry;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.effect.MobEffect;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

import org.jetbrains.annotations.NotNull;

public class ModMobEffects {
    public static final DeferredRegister<MobEffect> MOB_EFFECTS =
            DeferredRegister.create(BuiltInRegistries.MOB_EFFECT, "onepiecemod");
    public static final Holder<MobEffect> Flame_Effect = MOB_EFFECTS.register("flame", FlameEffect::new);



    /**
     * Maps each attack id to the holder of its cooldown effect, which the executors use when they
     * apply that effect.
     */
    private static final Map<String, DeferredHolder<MobEffect, @NotNull CooldownEffect>> COOLDOWN_EFFECTS = new HashMap<>();

    static {
        for (Attack attack : AttackRegistry.getAll()) {
            DeferredHolder<MobEffect, @NotNull CooldownEffect> holder = MOB_EFFECTS.register(attack.getId() + "_cooldown", CooldownEffect::new);
            COOLDOWN_EFFECTS.put(attack.getId(), holder);
        }
    }

    /**
     * Gives null for an attack that had no entry when the static block ran, such as one registered
     * after this class loaded.
     */
    public static DeferredHolder<MobEffect, @NotNull CooldownEffect> getCooldownEffect(Attack attack){
        return COOLDOWN_EFFECTS.get(attack.getId());
    }
}
