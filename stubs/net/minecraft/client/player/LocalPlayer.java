// Stand-in for Minecraft's LocalPlayer: the client's view of the one server player.
package net.minecraft.client.player;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

public class LocalPlayer extends Player {
    private final ServerPlayer server;

    public LocalPlayer(ServerPlayer server) {
        super(server.level(), server.getUUID(), server.getName().getString());
        this.server = server;
    }

    public ServerPlayer server() {
        return server;
    }

    @Override
    public boolean onGround() {
        return server.onGround();
    }
}
