/*
 * Carries a client request to use the attack in one slot. The server hands it to AttackExecutor
 * together with the sending player.
 */
package de.valrivan.onepiecemod.network.packet;

import de.valrivan.onepiecemod.combat.executor.AttackExecutor;
import de.valrivan.onepiecemod.combat.slot.AttackSlot;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import org.jetbrains.annotations.NotNull;

public record AttackSlotPacket(AttackSlot slot) implements CustomPacketPayload {

    public static final Identifier ID = Identifier.fromNamespaceAndPath("onepiecemod", "attack_slot");
    public static final Type<@NotNull AttackSlotPacket> TYPE = new Type<>(ID);

    // AttackSlot codec
    public static final StreamCodec<ByteBuf, AttackSlot> SLOT_CODEC =
            ByteBufCodecs.idMapper(i -> AttackSlot.values()[i], Enum::ordinal);

    /**
     * The slot travels as its enum ordinal through SLOT_CODEC and is decoded by indexing
     * AttackSlot.values(). Client and server must therefore list the AttackSlot constants in the
     * same order.
     */
    public static final StreamCodec<ByteBuf, AttackSlotPacket> STREAM_CODEC = StreamCodec.composite(
            SLOT_CODEC, AttackSlotPacket::slot,
            AttackSlotPacket::new
    );

    public static void handle(AttackSlotPacket pkt, IPayloadContext ctx) {
        // The handler does nothing unless the sender resolves to a ServerPlayer.
        if (ctx.player() instanceof ServerPlayer player) {
            AttackExecutor.tryExecute(player, pkt.slot);
        }
    }

    @Override
    public @NotNull Type<? extends @NotNull CustomPacketPayload> type() {
        return TYPE;
    }
}
