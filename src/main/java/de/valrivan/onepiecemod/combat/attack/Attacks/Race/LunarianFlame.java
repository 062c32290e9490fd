package de.valrivan.onepiecemod.combat.attack.Attacks.Race;

import de.valrivan.onepiecemod.OnePieceMod;
import de.valrivan.onepiecemod.capabilities.AttackPlayerData;
import de.valrivan.onepiecemod.combat.attack.Attack;
import de.valrivan.onepiecemod.combat.attack.AttackContext;
import de.valrivan.onepiecemod.combat.cooldown.ModMobEffects;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

@EventBusSubscriber
public class LunarianFlame implements Attack{
    static {
        OnePieceMod.LOGGER.info("Lunarian Flame class loaded, MODID={}", "onepiecemod");
    }

    /**
     * This is a single flag held by the class, not one per player. execute, incomeDamage and
     * onFlameEnd all read or write it.
     */
    private static boolean isOnFlame = false;

    @Override
    public String getId() {
        return "lunarian_flame";
    }

    @Override
    public int getCooldown() {
        // The result depends on the flag at the moment it is read, which differs before and after
        // execute flips it.
        if(!isOnFlame) {
            return 100;
        }
        return 0;
    }

    @Override
    public boolean canUse(AttackContext ctx) {return !ctx.getPlayer().isInWaterOrRain();}

    @Override
    public void execute(AttackContext ctx){
        isOnFlame = !isOnFlame;// Toggles

        System.out.println("IsOnFlame: "+isOnFlame);
        AttributeInstance speed = ctx.getPlayer().getAttribute(Attributes.MOVEMENT_SPEED);
        assert speed != null;
        if(!isOnFlame){
            // Switching off restores base movement speed to 0.14 and removes the effect early.
            speed.setBaseValue(0.14);
            ctx.getPlayer().removeEffect(ModMobEffects.Flame_Effect);
        }
        else{
            // The effect lasts 1200 ticks (60 s) at amplifier 0. It is not ambient, shows no
            // particles and shows its icon.
            ctx.getPlayer().addEffect(new MobEffectInstance(ModMobEffects.Flame_Effect,1200,0,false,false,true));
        }

    }

    @SubscribeEvent
    public static void incomeDamage(LivingIncomingDamageEvent event){
        if(event.getEntity() instanceof ServerPlayer player){
            if(AttackPlayerData.hasAttack(player,"lunarian_flame") && isOnFlame){
                // While the flag is set, all incoming damage of every type is cancelled.
                event.setCanceled(true);
            }
        }
    }

    // On Flame Ending :
    @SubscribeEvent
    public static void onFlameEnd(PlayerTickEvent.Post event) {
        if(event.getEntity() instanceof ServerPlayer player){
            // When the effect runs out or is removed some other way, the flag is cleared so the
            // damage immunity ends with it.
            if(!player.hasEffect(ModMobEffects.Flame_Effect) && isOnFlame){
                isOnFlame = false;
            }
        }
    }

}
