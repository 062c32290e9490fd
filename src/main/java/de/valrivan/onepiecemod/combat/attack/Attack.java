/*
 * Abilities decide through canUse whether they may run for an AttackContext, and act in execute.
 * The default keys derive from getId: id "stomp" gives "attack.onepiecemod.stomp" and
 * "attack.onepiecemod.stomp.desc". getDescription returns that key as a plain string, not a
 * Component.
 */
package de.valrivan.onepiecemod.combat.attack;

import de.valrivan.onepiecemod.combat.attack.registry.AttackCategory;

import net.minecraft.network.chat.Component;

public interface Attack {

    String getId();

    int getCooldown();

    boolean canUse(AttackContext context);

    void execute(AttackContext context);

    default boolean isUnlockedByDefault() {
        return false;
    }

    default AttackCategory getCategory() {
        return AttackCategory.Default;
    }

    default Component getDisplayName() {
        return Component.translatable("attack.onepiecemod." + getId());
    }

    default String getDescription() {
        return "attack.onepiecemod." + getId() + ".desc";
    }

    default boolean isPassive(){
        return false;
    }
}
