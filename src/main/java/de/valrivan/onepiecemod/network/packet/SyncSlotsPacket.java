/*
 * Carries one player's UUID and attack-slot assignments from the server to a client.
 * `sendToPlayer` reads the slot map from `SlotManager` and sends it. `STREAM_CODEC` writes the
 * UUID first and the slots second. On the client, `handle` only checks that a local player exists
 * and logs how many slots arrived.
 */
package de.valrivan.onepiecemod.network.packet;

import de.valrivan.onepiecemod.combat.slot.AttackSlot;
import de.valrivan.onepiecemod.combat.slot.SlotManager;

import io.netty.buffer.ByteBuf;

import java.util.EnumMap;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.UUIDUtil;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import org.jetbrains.annotations.NotNull;

public record SyncSlotsPacket(UUID uuid, EnumMap<AttackSlot, String> slots) implements CustomPacketPayload {

    public static final Identifier ID =
            Identifier.fromNamespaceAndPath("onepiecemod", "sync_slots");

    public static final CustomPacketPayload.Type<@NotNull SyncSlotsPacket> TYPE =
            new CustomPacketPayload.Type<>(ID);

    // Every slot is written in enum order as a presence flag, followed by its id when present.
    public static final StreamCodec<ByteBuf, EnumMap<AttackSlot, String>> SLOTS_CODEC =
            StreamCodec.of(
                    (buf, map) -> {
                        for (AttackSlot slot : AttackSlot.values()) {
                            // `EnumMap.get` returns null for a slot with no entry and for a slot
                            // mapped to null, so both are encoded as an empty slot.
                            String id = map.get(slot);
                            buf.writeBoolean(id != null);
                            if (id != null) {
                                ByteBufCodecs.STRING_UTF8.encode(buf, id);
                            }
                        }
                    },
                    buf -> {
                        // Every `AttackSlot` constant gets a key, with empty slots mapped to null.
                        // With three constants and one filled, the bytes are false, true plus id,
                        // false, and the decoded map still has size three.
                        EnumMap<AttackSlot, String> map = new EnumMap<>(AttackSlot.class);
                        for (AttackSlot slot : AttackSlot.values()) {
                            boolean has = buf.readBoolean();
                            map.put(slot, has
                                    ? ByteBufCodecs.STRING_UTF8.decode(buf)
                                    : null);
                        }
                        return map;
                    }
            );

    /**
     * The decoder reads in the same order the encoder writes, UUID then slots, and passes the
     * results to the record's canonical constructor.
     */
    public static final StreamCodec<ByteBuf, SyncSlotsPacket> STREAM_CODEC =
            StreamCodec.composite(
                    UUIDUtil.STREAM_CODEC,
                    SyncSlotsPacket::uuid,
                    SLOTS_CODEC,
                    SyncSlotsPacket::slots,
                    SyncSlotsPacket::new
            );

    public static void handle(SyncSlotsPacket packet, IPayloadContext context) {
        LocalPlayer player = Minecraft.getInstance().player;
        // A payload that arrives before a local player exists is dropped without effect.
        if (player == null) return;
        // Because decoding fills every key, this count is the number of slot constants, not the
        // number of filled slots.
        System.out.println("CLIENT SYNC: " + packet.slots.size() + " Slots");
    }

    @Override
    public @NotNull Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void sendToPlayer(ServerPlayer player) {
        if (player == null) return;

        UUID uuid = player.getUUID();

        // The slot map is read from `SlotManager` at send time, under the player's own UUID.
        PacketDistributor.sendToPlayer(player, new SyncSlotsPacket(uuid, SlotManager.getServerSlots(uuid)));
    }
}
