// Stand-in for NeoForge's ClientPacketDistributor: client to server.
package net.neoforged.neoforge.client.network;

import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public class ClientPacketDistributor {

    public static void sendToServer(CustomPacketPayload payload) {
        // Runs the server handler now, sending no packet.
        PayloadRegistrar.send(payload, false, Minecraft.getInstance().player.server());
    }
}
