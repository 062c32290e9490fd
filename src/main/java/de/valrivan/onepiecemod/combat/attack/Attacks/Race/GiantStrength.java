/*
 * Raises a player's combat stats by overwriting five attribute base values when execute runs:
 * attack damage 6, knockback 4, max health 40 (twenty hearts), armor 6 and block break speed 2.
 */
package de.valrivan.onepiecemod.combat.attack.Attacks.Race;

import de.valrivan.onepiecemod.combat.attack.Attack;
import de.valrivan.onepiecemod.combat.attack.AttackContext;

import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class GiantStrength implements Attack {

    @Override
    public String getId() {return "giant_strength";}

    @Override
    public int getCooldown() {return 0;}

    @Override
    public boolean canUse(AttackContext ctx) {return true;}

    @Override
    public void execute(AttackContext ctx) {
        // setBaseValue replaces the base instead of adding to it, so running execute twice leaves
        // the same values.
        AttributeInstance AttackDamage = ctx.getPlayer().getAttribute(Attributes.ATTACK_DAMAGE);
        assert AttackDamage != null;
        AttackDamage.setBaseValue(6.0f);

        AttributeInstance AttackKnockback = ctx.getPlayer().getAttribute(Attributes.ATTACK_KNOCKBACK);
        assert AttackKnockback != null;
        AttackKnockback.setBaseValue(4.0f);

        AttributeInstance MaxHealth= ctx.getPlayer().getAttribute(Attributes.MAX_HEALTH);
        assert MaxHealth != null;
        MaxHealth.setBaseValue(40.0f);

        AttributeInstance Armor= ctx.getPlayer().getAttribute(Attributes.ARMOR);
        assert Armor != null;
        Armor.setBaseValue(6.0f);

        AttributeInstance BlockBreakSpeed= ctx.getPlayer().getAttribute(Attributes.BLOCK_BREAK_SPEED);
        assert BlockBreakSpeed != null;
        BlockBreakSpeed.setBaseValue(2.0f);
    }

    /**
     * There is no cooldown, and canUse returns true in every case.
     */
    @Override
    public boolean isPassive() {return true;}
}
