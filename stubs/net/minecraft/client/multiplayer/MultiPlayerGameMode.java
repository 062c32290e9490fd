// Stand-in for Minecraft's MultiPlayerGameMode: the player's game mode as the client sees it.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.world.level.GameType;

public class MultiPlayerGameMode {

    public GameType getPlayerMode() {
        return Minecraft.getInstance().player.server().gameMode();
    }
}
