// Stand-in for NeoForge's PacketDistributor: server to client.
package net.neoforged.neoforge.network;

import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public class PacketDistributor {

    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) {
        // Ignores player and delivers to the local client player.
        PayloadRegistrar.send(payload, true, Minecraft.getInstance().player);
    }
}
