/*
 * Shrinks a player in execute and doubles movement efficiency, while a static handler on the event
 * bus cancels every fall event for server players holding this attack. The two share no state, and
 * the handler checks who owns the attack on each fall.
 */
package de.valrivan.onepiecemod.combat.attack.Attacks.Race;

import de.valrivan.onepiecemod.capabilities.AttackPlayerData;
import de.valrivan.onepiecemod.combat.attack.Attack;
import de.valrivan.onepiecemod.combat.attack.AttackContext;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingFallEvent;

@EventBusSubscriber
public class TontattaSize implements Attack {
    @Override
    public String getId() {
        return "tontatta_size";
    }

    @Override
    public int getCooldown() {
        return 0;
    }

    @Override
    public boolean canUse(AttackContext ctx) {
        return true;
    }

    @Override
    public void execute(AttackContext ctx){
        AttributeInstance scaleAttr = ctx.getPlayer().getAttribute(Attributes.SCALE);
        assert scaleAttr != null;
        // Scale multiplies the player's size, so a 1.8 block tall player becomes 0.72 blocks tall.
        scaleAttr.setBaseValue(0.4);

        AttributeInstance MovementEfficiency = ctx.getPlayer().getAttribute(Attributes.MOVEMENT_EFFICIENCY);
        assert MovementEfficiency != null;
        MovementEfficiency.setBaseValue(2.0f);

    }

    @SubscribeEvent
    public static void onLivingFall(LivingFallEvent event) {
        if(event.getEntity() instanceof ServerPlayer player) {
            // This literal must stay equal to getId's value, or falls are no longer cancelled.
            if (AttackPlayerData.hasAttack(player, "tontatta_size")) {
                // Cancelling the whole event removes fall damage at any height, unlike the four
                // block reduction in GiantSize.
                event.setCanceled(true);
            }
        }
    }

    @Override
    public boolean isPassive() {
        return true;
    }
}
