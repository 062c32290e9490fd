/*
 * Strengthens a player in water: execute sets submerged mining speed and water movement
 * efficiency, and a static handler on the event bus cancels drowning damage for server players
 * holding this attack. canUse admits execute only while the player is under water. The two paths
 * share no state, and the static block logs one line when the class is loaded.
 */
package de.valrivan.onepiecemod.combat.attack.Attacks.Race;

import de.valrivan.onepiecemod.OnePieceMod;
import de.valrivan.onepiecemod.capabilities.AttackPlayerData;
import de.valrivan.onepiecemod.combat.attack.Attack;
import de.valrivan.onepiecemod.combat.attack.AttackContext;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;

@EventBusSubscriber
public class UnderwaterPower implements Attack {
    static {
        OnePieceMod.LOGGER.info("UnderwaterPower class loaded, MODID={}", "onepiecemod");
    }

    @Override
    public String getId() {
        return "underwater_power";
    }

    @Override
    public int getCooldown() {
        return 0;
    }

    @Override
    public boolean canUse(AttackContext ctx) {
        // This is the only passive in these files whose canUse can return false, and it does so
        // whenever the player is not submerged.
        return ctx.getPlayer().isUnderWater();
    }

    @Override
    public void execute(AttackContext ctx){
        AttributeInstance SubmergedMiningSpeed= ctx.getPlayer().getAttribute(Attributes.SUBMERGED_MINING_SPEED);
        assert SubmergedMiningSpeed != null;
        SubmergedMiningSpeed.setBaseValue(1.2);

        AttributeInstance water_movement_efficiency = ctx.getPlayer().getAttribute(Attributes.WATER_MOVEMENT_EFFICIENCY);
        assert water_movement_efficiency != null;
        water_movement_efficiency.setBaseValue(0.28);
    }

    @SubscribeEvent
    public static void onLivingDrown(LivingIncomingDamageEvent event) {
        if(event.getEntity() instanceof ServerPlayer player) {
            // Only the drown damage type is cancelled, so other damage taken under water still
            // applies; the literal must stay equal to getId's value.
            if (event.getSource().is(DamageTypes.DROWN) && AttackPlayerData.hasAttack(player,"underwater_power")) {
                event.setCanceled(true);
            }
        }
    }

    @Override
    public boolean isPassive() {
        return true;
    }
}
