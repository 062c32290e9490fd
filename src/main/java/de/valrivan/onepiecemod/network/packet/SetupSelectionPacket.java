/*
 * Receives the race and faction picked on the client and stores them on the server player. Both
 * keys are checked against RaceList.ALL and FactionList.ALL first. Only when both match is
 * anything written to FactionPlayerData, which is what stops CommonEvents from reopening the
 * selection screen at the next login.
 */
package de.valrivan.onepiecemod.network.packet;

import de.valrivan.onepiecemod.capabilities.FactionPlayerData;
import de.valrivan.onepiecemod.data.FactionList;
import de.valrivan.onepiecemod.data.RaceList;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import org.jetbrains.annotations.NotNull;

public record SetupSelectionPacket(String chosenRace, String chosenFaction) implements CustomPacketPayload {

    public static final Identifier ID = Identifier.fromNamespaceAndPath("onepiecemod", "setup_selection");

    public static final CustomPacketPayload.Type<@NotNull SetupSelectionPacket> TYPE =
            new CustomPacketPayload.Type<>(ID);

    public static final StreamCodec<ByteBuf, SetupSelectionPacket> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.STRING_UTF8, SetupSelectionPacket::chosenRace,
            ByteBufCodecs.STRING_UTF8, SetupSelectionPacket::chosenFaction,
            SetupSelectionPacket::new
    );

    public static void handle(SetupSelectionPacket pkt, IPayloadContext ctx) {
        // If either key is unknown, nothing happens and nothing is sent back, so the player stays
        // unchosen.
        if (ctx.player() instanceof ServerPlayer player
                && RaceList.ALL.contains(pkt.chosenRace()) && FactionList.ALL.contains(pkt.chosenFaction())) {
            // Each key doubles as a translation key, so the message shows its localized name. Both
            // messages are sent before the data is saved.
            player.sendSystemMessage(Component.translatable("systemMessage.onepiecemod.selected_race", Component.translatable(pkt.chosenRace)));
            player.sendSystemMessage(Component.translatable("systemMessage.onepiecemod.selected_faction", Component.translatable(pkt.chosenFaction)));
            // Daten speichern
            FactionPlayerData.setFaction(player, pkt.chosenFaction());
            FactionPlayerData.setRace(player, pkt.chosenRace());
            FactionPlayerData.setFactionChosen(player, true);
            FactionPlayerData.setRaceChosen(player, true);
        }
    }

    @Override
    public @NotNull CustomPacketPayload.Type<? extends @NotNull CustomPacketPayload> type() {
        return TYPE;
    }
}
