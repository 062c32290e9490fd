// Stand-in for Minecraft's CommandSourceStack: who runs a command; its answers print to the console.
package net.minecraft.commands;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public record CommandSourceStack(ServerPlayer player) {

    /** The player running the command, or null for any other source. */
    public ServerPlayer getPlayer() {
        return player;
    }

    public ServerPlayer getPlayerOrException() throws CommandSyntaxException {
        if (player == null) throw new CommandSyntaxException("A player is required to run this command here");
        return player;
    }

    public void sendSuccess(Supplier<Component> message, boolean broadcastToAdmins) {
        System.out.println("[Command] " + message.get().getString());
    }

    public void sendFailure(Component message) {
        System.out.println("[Command failed] " + message.getString());
    }

    public void sendSystemMessage(Component message) {
        System.out.println("[System] " + message.getString());
    }
}
