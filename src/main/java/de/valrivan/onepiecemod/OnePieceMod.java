package de.valrivan.onepiecemod;

import de.valrivan.onepiecemod.combat.attack.registry.AttackRegistry;
import de.valrivan.onepiecemod.combat.cooldown.ModMobEffects;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Mod("onepiecemod")
public class OnePieceMod {
    public static final Logger LOGGER = LoggerFactory.getLogger(OnePieceMod.class);

    /**
     * The attacks are registered first, because ModMobEffects makes one cooldown effect per
     * registered attack when it loads.
     */
    public OnePieceMod(IEventBus modEventBus) {
        AttackRegistry.init();
        ModMobEffects.MOB_EFFECTS.register(modEventBus);
    }
}
