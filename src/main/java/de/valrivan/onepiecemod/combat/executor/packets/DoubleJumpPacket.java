/*
 * Carries a double-jump signal with no data: the unit codec writes no bytes and decoding gives a
 * fresh empty record. The handler passes the signal to PassivAttackExecutor.onDoubleJump when the
 * receiving side has a server player.
 */
package de.valrivan.onepiecemod.combat.executor.packets;

import de.valrivan.onepiecemod.combat.executor.PassivAttackExecutor;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record DoubleJumpPacket() implements CustomPacketPayload {
    public static final Identifier ID = 
        Identifier.fromNamespaceAndPath("onepiecemod", "double_jump");
    
    public static final Type<DoubleJumpPacket> TYPE = new Type<>(ID);
    
    public static final StreamCodec<ByteBuf, DoubleJumpPacket> STREAM_CODEC = 
        StreamCodec.unit(new DoubleJumpPacket());
    
    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
    
    public static void handle(DoubleJumpPacket packet, IPayloadContext context) {
    	// The pattern match skips the call when the context player is not a ServerPlayer, so only
    	// the server side runs the double-jump logic.
    	if (context.player() instanceof ServerPlayer player) {
            PassivAttackExecutor.onDoubleJump(player);
        }
    }
}
