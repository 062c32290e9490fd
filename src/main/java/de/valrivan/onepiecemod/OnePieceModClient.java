package de.valrivan.onepiecemod;

import net.minecraft.client.Minecraft;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;

// This class will not load on dedicated servers. Accessing client side code from here is safe.
@Mod(value = "onepiecemod", dist = Dist.CLIENT)
// You can use EventBusSubscriber to automatically register all static methods in the class annotated with @SubscribeEvent
@EventBusSubscriber(modid = "onepiecemod", value = Dist.CLIENT)
public class OnePieceModClient {
    /**
     * Registers the config screen factory so NeoForge can offer a config screen for this mod's
     * configs.
     */
    public OnePieceModClient(ModContainer container) {
        // Allows NeoForge to create a config screen for this mod's configs.
        container.registerExtensionPoint(IConfigScreenFactory.class, ConfigurationScreen::new);
    }

    /**
     * Runs once during client setup. The user name is only available here because this class loads
     * on the client alone.
     */
    @SubscribeEvent
    static void onClientSetup(FMLClientSetupEvent event) {
        OnePieceMod.LOGGER.info("HELLO FROM CLIENT SETUP");
        OnePieceMod.LOGGER.info("MINECRAFT NAME >> {}", Minecraft.getInstance().getUser().getName());
    }
}
