/*
 * A network payload carrying a chosen race and faction as two UTF strings, registered under the
 * onepiecemod:setup_selection type.
 */
package de.valrivan.onepiecemod.network;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.NotNull;

public record SetupSelectionPacket(String chosenRace, String chosenFaction) implements CustomPacketPayload {
    public static final ResourceLocation ID = ResourceLocation.fromNamespaceAndPath("onepiecemod", "setup_selection");
    public static final CustomPacketPayload.Type<SetupSelectionPacket> TYPE = new CustomPacketPayload.Type<>(ID);

    public SetupSelectionPacket(FriendlyByteBuf buf) {
        // Strings are read in the order write emits them, race before faction; reordering either
        // side would swap the two values.
        this(buf.readUtf(), buf.readUtf());
    }

    public void write(FriendlyByteBuf buf) {
        buf.writeUtf(chosenRace);
        buf.writeUtf(chosenFaction);
    }

    public ResourceLocation id() {
        return ID;
    }

    @Override
    public @NotNull Type<? extends CustomPacketPayload> type() {
        // Returns the TYPE constant built from the same ID that id() returns.
        return TYPE;
    }
}
