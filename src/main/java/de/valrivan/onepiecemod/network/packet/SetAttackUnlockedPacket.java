/*
 * Lets the client lock or unlock a single attack by id. The boolean picks whether
 * AttackPlayerData.unlockAttack or lockAttack is called.
 */
package de.valrivan.onepiecemod.network.packet;

import de.valrivan.onepiecemod.capabilities.AttackPlayerData;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import org.jetbrains.annotations.NotNull;

public record SetAttackUnlockedPacket(String attackId, boolean unlocked) implements CustomPacketPayload {
    /**
     * The id is built inline, and no ID field is kept for this packet.
     */
    public static final Type<@NotNull SetAttackUnlockedPacket> TYPE = new Type<>(Identifier.fromNamespaceAndPath(
            "onepiecemod", "set_attack_unlocked"
    ));
    public static final StreamCodec<RegistryFriendlyByteBuf, SetAttackUnlockedPacket> STREAM_CODEC =
            StreamCodec.composite(
                    ByteBufCodecs.STRING_UTF8, SetAttackUnlockedPacket::attackId,
                    ByteBufCodecs.BOOL, SetAttackUnlockedPacket::unlocked,
                    SetAttackUnlockedPacket::new
            );

    @Override
    public @NotNull Type<? extends @NotNull CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(SetAttackUnlockedPacket pkt, IPayloadContext ctx) {
        // Only creative players get the encyclopedia's unlock ticks.
        if (ctx.player() instanceof ServerPlayer player && player.isCreative()) {
            // true unlocks and false locks. Requests from players not in creative are ignored
            // silently, with no reply sent.
            if (pkt.unlocked()) {
                AttackPlayerData.unlockAttack(player, pkt.attackId());
            } else {
                AttackPlayerData.lockAttack(player, pkt.attackId());
            }
        }
    }
}
