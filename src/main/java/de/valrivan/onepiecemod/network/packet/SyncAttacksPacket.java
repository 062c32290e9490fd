/*
 * Delivers the server's unlocked attack ids to the client. Each id is resolved there through
 * AttackRegistry, and the resulting Attack list is passed to ClientAttackData.
 */
package de.valrivan.onepiecemod.network.packet;

import de.valrivan.onepiecemod.combat.attack.Attack;
import de.valrivan.onepiecemod.combat.attack.registry.AttackRegistry;
import de.valrivan.onepiecemod.combat.slot.ClientAttackData;

import io.netty.buffer.ByteBuf;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import org.jetbrains.annotations.NotNull;

public record SyncAttacksPacket(List<String> attacks) implements CustomPacketPayload {

    public static final Identifier ID = Identifier.fromNamespaceAndPath("onepiecemod", "sync_attacks");
    public static final Type<SyncAttacksPacket> TYPE = new Type<>(ID);

    /**
     * The ids travel as a length-prefixed list of UTF-8 strings, and their order is kept.
     */
    public static final StreamCodec<ByteBuf, SyncAttacksPacket> STREAM_CODEC =
            StreamCodec.composite(
                    ByteBufCodecs.STRING_UTF8.apply(ByteBufCodecs.list()), SyncAttacksPacket::attacks,
                    SyncAttacksPacket::new
            );

    @Override
    public @NotNull Type<? extends @NotNull CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(SyncAttacksPacket pkt, IPayloadContext ctx) {
        List<Attack> attacks = new ArrayList<>();
        for(String attackId : pkt.attacks()) {
            // Attacks are looked up in the order the ids arrived, so the client list follows the
            // server's order.
            attacks.add(AttackRegistry.get(attackId));
        }
        System.out.println("[ModNetwork] SyncAttacksPacket received. Unlocking " + attacks.size() + " attacks");
        for (Attack attack: attacks) {
            System.out.println("Attack: " + attack.getId());
        }
        // The whole resolved list is handed over in one call, rather than adding one attack at a
        // time.
        ClientAttackData.setUnlockedAttacks(attacks); // save in ClientData
    }
}
