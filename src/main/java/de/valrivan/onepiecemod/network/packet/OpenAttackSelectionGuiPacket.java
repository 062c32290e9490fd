/*
 * Carries no data and tells the client to open AttackSelectionGUI for the local player. The server
 * sends it whenever the screen should appear.
 */
package de.valrivan.onepiecemod.network.packet;

import de.valrivan.onepiecemod.clients.AttackSelectionGUI;

import net.minecraft.client.Minecraft;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import org.jetbrains.annotations.NotNull;

public record OpenAttackSelectionGuiPacket() implements CustomPacketPayload {

    public static final Identifier ID =
            Identifier.fromNamespaceAndPath("onepiecemod", "open_attack_selection_gui");

    public static final Type<@NotNull OpenAttackSelectionGuiPacket> TYPE = new Type<>(ID);

    /**
     * The unit codec writes no bytes, and decoding always returns this one shared instance.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, OpenAttackSelectionGuiPacket> STREAM_CODEC =
            StreamCodec.unit(new OpenAttackSelectionGuiPacket());

    @Override
    public @NotNull Type<? extends @NotNull CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(OpenAttackSelectionGuiPacket pkt, IPayloadContext ctx) {
            Minecraft mc = Minecraft.getInstance();
            // Without a local player the screen cannot be built, because it takes that player, so
            // the packet is dropped.
            if (mc.player == null) return;
            Minecraft.getInstance().setScreen(new AttackSelectionGUI(mc.player));
    }

    public Identifier getID() {
        return ID;
    }

}
