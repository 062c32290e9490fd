/*
 * Makes a player a giant by overwriting the base values of five attributes in execute, while a
 * static handler on the event bus shortens falls for any server player holding this attack. The
 * two paths share no state, and the handler checks who owns the attack on each fall.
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
public class GiantSize implements Attack {
    @Override
    public String getId() {
        return "giant_size";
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
        scaleAttr.setBaseValue(7.4);

        AttributeInstance JumpStrength= ctx.getPlayer().getAttribute(Attributes.JUMP_STRENGTH);
        assert JumpStrength != null;
        double height = 4.0; // desired jump height in blocks
        double gravity = 0.08; // Minecraft player gravity
        // With height 4 and gravity 0.08 this is sqrt(2 × 4 × 0.08) = sqrt(0.64) = 0.8.
        JumpStrength.setBaseValue(Math.sqrt(2 * height * gravity));

        AttributeInstance BlockInteractionRange= ctx.getPlayer().getAttribute(Attributes.BLOCK_INTERACTION_RANGE);
        assert BlockInteractionRange != null;
        double obj_scale = 4.5f;
        double scale= 8.0f;
        // Both reach ranges become 4.5 × sqrt(8) ≈ 4.5 × 2.83 ≈ 12.7 blocks.
        BlockInteractionRange.setBaseValue((obj_scale* Math.sqrt(scale)));

        AttributeInstance EntityInteractionRange= ctx.getPlayer().getAttribute(Attributes.ENTITY_INTERACTION_RANGE);
        assert EntityInteractionRange != null;
        EntityInteractionRange.setBaseValue((obj_scale* Math.sqrt(scale)));

        AttributeInstance StepHeight= ctx.getPlayer().getAttribute(Attributes.STEP_HEIGHT);
        assert StepHeight != null;
        StepHeight.setBaseValue(3.4);
    }

    @SubscribeEvent
    public static void onLivingFall(LivingFallEvent event) {
        if(event.getEntity() instanceof ServerPlayer player) {
            // This literal must stay equal to getId's value, or the fall reduction stops applying.
            if (AttackPlayerData.hasAttack(player, "giant_size")) {
                // Four blocks are taken off each fall, clamped at zero: a 10 block fall counts as
                // 6, a 3 block fall as 0.
                event.setDistance(Math.max(0.0, event.getDistance() - 4.0));
            }
        }
    }

    @Override
    public boolean isPassive() {
        return true;
    }
}
