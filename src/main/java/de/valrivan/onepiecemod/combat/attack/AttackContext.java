/*
 * Captures the server player, its level and that level's game time at construction. The time is
 * fixed then, so getGameTime keeps returning the construction tick however long the context is
 * held.
 */
package de.valrivan.onepiecemod.combat.attack;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

public class AttackContext {

    private final ServerPlayer player;
    private final ServerLevel level;
    private final long gameTime;

    public AttackContext(ServerPlayer player) {
        this.player = player;
        this.level = player.level();
        this.gameTime = level.getGameTime();
    }

    public ServerPlayer getPlayer() {
        return player;
    }

    public ServerLevel getLevel() {
        return level;
    }

    public long getGameTime() {
        return gameTime;
    }
}
