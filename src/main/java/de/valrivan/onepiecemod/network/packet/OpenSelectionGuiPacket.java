/*
 * Carries no data and makes the client open the race and faction SelectionScreen. CommonEvents
 * sends it at login when either choice is missing.
 */
package de.valrivan.onepiecemod.network.packet;

import de.valrivan.onepiecemod.clients.SelectionScreen;

import net.minecraft.client.Minecraft;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import org.jetbrains.annotations.NotNull;

public record OpenSelectionGuiPacket() implements CustomPacketPayload {

    public static final Identifier ID =
            Identifier.fromNamespaceAndPath("onepiecemod", "open_selection_gui");

    public static final Type<@NotNull OpenSelectionGuiPacket> TYPE = new Type<>(ID);

    /**
     * The unit codec writes no bytes, and each decode gives back the same empty instance.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, OpenSelectionGuiPacket> STREAM_CODEC =
            StreamCodec.unit(new OpenSelectionGuiPacket());

    @Override
    public @NotNull Type<? extends @NotNull CustomPacketPayload> type() {
        return TYPE;
    }

    /**
     * The handler opens the screen at once, with no check of the current player or screen.
     */
    public static void handle(OpenSelectionGuiPacket pkt, IPayloadContext ctx) {
        Minecraft.getInstance().setScreen(new SelectionScreen());
    }

    public Identifier getID() {
        return ID;
    }

}
