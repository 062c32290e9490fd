/*
 * An empty message under the onepiecemod:open_selection_gui id; it has no fields, so the buffer
 * constructor reads nothing and toBytes writes nothing.
 */
package de.valrivan.onepiecemod.network;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;

public record OpenSelectionGuiPacket() {
    public static final ResourceLocation ID =
            ResourceLocation.fromNamespaceAndPath("onepiecemod", "open_selection_gui");

    public OpenSelectionGuiPacket(FriendlyByteBuf buf) {
        this();
    }

    public void toBytes(FriendlyByteBuf buf) {
    }

    public ResourceLocation getID() {
        return ID;
    }
}
