/*
 * Tells the client which attack id sits in one slot. The id is stored through
 * SlotManager.setClientAttackExclusive, and CommonEvents sends one such packet per slot at login.
 */
package de.valrivan.onepiecemod.network.packet;

import de.valrivan.onepiecemod.combat.slot.AttackSlot;
import de.valrivan.onepiecemod.combat.slot.SlotManager;

import io.netty.buffer.ByteBuf;

import java.util.UUID;

import net.minecraft.core.UUIDUtil;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import org.jetbrains.annotations.NotNull;

public record SyncSlotToClientPacket(UUID uuid, AttackSlot targetSlot, String attackid) implements CustomPacketPayload {

    public static final Identifier ID = Identifier.fromNamespaceAndPath("onepiecemod", "sync_slot_to_client");
    public static final CustomPacketPayload.Type<@NotNull SyncSlotToClientPacket> TYPE = new CustomPacketPayload.Type<>(ID);

    /**
     * Like AttackSlotPacket, the slot is written as its enum ordinal and read back by indexing
     * AttackSlot.values().
     */
    public static final StreamCodec<ByteBuf, AttackSlot> SLOT_CODEC =
            ByteBufCodecs.idMapper(i -> AttackSlot.values()[i], Enum::ordinal);

    /**
     * Fields are written in this order: the UUID, then the slot ordinal, then the attack id as a
     * UTF-8 string.
     */
    public static final StreamCodec<ByteBuf, SyncSlotToClientPacket> STREAM_CODEC = StreamCodec.composite(
            UUIDUtil.STREAM_CODEC, SyncSlotToClientPacket::uuid,
            SLOT_CODEC, SyncSlotToClientPacket::targetSlot,
            ByteBufCodecs.STRING_UTF8, SyncSlotToClientPacket::attackid,
            SyncSlotToClientPacket::new
    );

    @Override
    public @NotNull CustomPacketPayload.Type<? extends @NotNull CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(SyncSlotToClientPacket pkt, IPayloadContext ctx) {
        // The player is taken from the receiving context's own player UUID, and the uuid field in
        // the packet is not read here.
        SlotManager.setClientAttackExclusive(ctx.player().getUUID(), pkt.targetSlot(), pkt.attackid());
    }
}
