/*
 * Registers /onepiece gui open <name>, which sends the calling player a packet for one of two
 * screens chosen by the name argument.
 */
package de.valrivan.onepiecemod.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;

import de.valrivan.onepiecemod.network.packet.OpenAttackSelectionGuiPacket;
import de.valrivan.onepiecemod.network.packet.OpenSelectionGuiPacket;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.network.PacketDistributor;

@EventBusSubscriber
public class GUICommand {

	@SubscribeEvent
	public static void onCommandRegister(RegisterCommandsEvent event) {
		register(event.getDispatcher());
	}

	public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {

		dispatcher.register(Commands.literal("onepiece").then(Commands.literal("gui").then(Commands.literal("open")
				.then(Commands.argument("gui", StringArgumentType.word())
						.suggests((context, builder) -> {
							// These two suggestions are the only names the executor accepts, and
							// it matches them exactly, case included.
							builder.suggest("AttackSelectionGUI");
							builder.suggest("SelectionScreen");
							return builder.buildFuture();
						}).executes(context -> {

							String gui = StringArgumentType.getString(context, "gui");
							// A source without a player, such as the console, exits with 1 before
							// any message is sent, so the getPlayerOrException calls below never
							// throw.
							if (context.getSource().getPlayer() == null) return 1;

							if (gui.equals("AttackSelectionGUI")) {
								PacketDistributor.sendToPlayer(context.getSource().getPlayerOrException(),
										new OpenAttackSelectionGuiPacket());
							} else if (gui.equals("SelectionScreen")) {
								PacketDistributor.sendToPlayer(context.getSource().getPlayerOrException(),
										new OpenSelectionGuiPacket());
							} else {
								// An unknown name sends a failure and skips the success message,
								// which is reached only after a packet has been sent.
								context.getSource().sendFailure(Component.translatable("gui.onepiece.notfound", gui));
								return 1;
							}
							context.getSource().sendSuccess(() -> Component.translatable("gui.onepiece.success", gui), true);

							return 1;

						})))));

	}
}
