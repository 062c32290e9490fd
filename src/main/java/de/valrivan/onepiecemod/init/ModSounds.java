/*
 * Registers two sound events in the "onepiecemod" namespace through a Forge deferred register; the
 * entries exist only after SOUNDS is registered to the mod event bus, and the RegistryObjects can
 * be read only after that.
 */
package de.valrivan.onepiecemod.init;

import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModSounds {
    public static final DeferredRegister<SoundEvent> SOUNDS =
            DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "onepiecemod");

    /**
     * The registry name matches the identifier path, so the id becomes onepiecemod:garp.galaxy; a
     * variable-range event's hearing distance scales with playback volume.
     */
    public static final RegistryObject<SoundEvent> GARP_GALAXY = SOUNDS.register(
            "garp.galaxy",
            () -> SoundEvent.createVariableRangeEvent(
                    Identifier.fromNamespaceAndPath("onepiecemod", "garp.galaxy")
            )
    );

    public static final RegistryObject<SoundEvent> GARP_IMPACT = SOUNDS.register(
            "garp.impact",
            () -> SoundEvent.createVariableRangeEvent(
                    Identifier.fromNamespaceAndPath("onepiecemod", "garp.impact")
            )
    );
}
