package de.valrivan.onepiecemod.combat.attack.Attacks.Race;

import de.valrivan.onepiecemod.OnePieceMod;
import de.valrivan.onepiecemod.capabilities.AttackPlayerData;
import de.valrivan.onepiecemod.combat.attack.Attack;
import de.valrivan.onepiecemod.combat.attack.AttackContext;
import de.valrivan.onepiecemod.combat.cooldown.ModMobEffects;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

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
     * The players whose flame is on. execute, incomeDamage and onFlameEnd each read or write only
     * the player's own entry.
     */
    private static final Set<UUID> onFlame = new HashSet<>();
    /**
     * Whether the last execute turned a flame on; getCooldown is read right after execute.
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
        UUID uuid = ctx.getPlayer().getUUID();
        isOnFlame = onFlame.add(uuid);// Toggles: on unless it was on already
        if (!isOnFlame) onFlame.remove(uuid);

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
            if(AttackPlayerData.hasAttack(player,"lunarian_flame") && onFlame.contains(player.getUUID())){
                // While the player's flame is on, all incoming damage of every type is cancelled.
                event.setCanceled(true);
            }
        }
    }

    // On Flame Ending :
    @SubscribeEvent
    public static void onFlameEnd(PlayerTickEvent.Post event) {
        if(event.getEntity() instanceof ServerPlayer player){
            // When the effect runs out or is removed some other way, the flag is cleared so the
            // damage immunity ends with it, and the speed is restored as switching off does.
            if(!player.hasEffect(ModMobEffects.Flame_Effect) && onFlame.contains(player.getUUID())){
                onFlame.remove(player.getUUID());
                player.getAttribute(Attributes.MOVEMENT_SPEED).setBaseValue(0.14);
            }
        }
    }

}
