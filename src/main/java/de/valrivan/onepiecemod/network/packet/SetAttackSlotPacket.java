/*
 * Moves an attack into a slot on the server and sends the full slot state back. The slot travels
 * as an int index, and a convenience constructor builds that index from an AttackSlot.
 */
package de.valrivan.onepiecemod.network.packet;

import de.valrivan.onepiecemod.combat.slot.AttackSlot;
import de.valrivan.onepiecemod.combat.slot.SlotManager;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import org.jetbrains.annotations.NotNull;

public record SetAttackSlotPacket(String attackId, int slotIndex) implements CustomPacketPayload {

    public static final Identifier ID = Identifier.fromNamespaceAndPath("onepiecemod", "set_attack_slot");
    public static final Type<@NotNull SetAttackSlotPacket> TYPE = new Type<>(ID);

    public static final StreamCodec<ByteBuf, SetAttackSlotPacket> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.STRING_UTF8, SetAttackSlotPacket::attackId,
            ByteBufCodecs.VAR_INT, SetAttackSlotPacket::slotIndex,
            SetAttackSlotPacket::new
    );

    public SetAttackSlotPacket(String attackId, AttackSlot slot) {
        // A null slot is written as index -1.
        this(attackId, slot != null ? slot.getIndex() : -1);
    }

    /**
     * The wire index is turned back into an AttackSlot through AttackSlot.fromIndex.
     */
    public AttackSlot getSlot() {
        return AttackSlot.fromIndex(slotIndex);
    }


    @Override
    public @NotNull Type<? extends @NotNull CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(SetAttackSlotPacket pkt, IPayloadContext ctx) {
        if (ctx.player() instanceof ServerPlayer player) {
            AttackSlot slot = pkt.getSlot();
            String attackId = pkt.attackId();

            // As on the client: the attack leaves every slot that holds it, then goes into the
            // chosen slot. X arrives as no slot and leaves it in none.
            for (AttackSlot held : AttackSlot.values()) {
                // Every slot is checked, so an attack held in two slots is cleared from both. For
                // example, moving an attack from slot 2 to slot 4 clears slot 2 here and then
                // fills slot 4 below.
                if (attackId.equals(SlotManager.getServerSlots(player.getUUID()).get(held))) {
                    SlotManager.setAttackId(player, null, held);
                }
            }
            if (slot != null) {
                SlotManager.setAttackId(player, attackId, slot);
            }

            // After the change, the full slot state is pushed back so the client matches the
            // server.
            SyncSlotsPacket.sendToPlayer(player);
        }
    }
}
