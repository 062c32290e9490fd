/*
 * Registers four /onepiece subcommands that store or report a player's race and faction through
 * FactionPlayerData. RaceList.ALL and FactionList.ALL serve both for suggestions and for
 * validation. Setting a value also sets the matching chosen flag, and the get commands check that
 * flag first, reporting "not chosen" instead of the stored value when it is false. The other
 * command classes register the same onepiece literal, and Brigadier merges their children under
 * one root node.
 */
package de.valrivan.onepiecemod.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import de.valrivan.onepiecemod.capabilities.FactionPlayerData;
import de.valrivan.onepiecemod.data.FactionList;
import de.valrivan.onepiecemod.data.RaceList;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

@EventBusSubscriber
public class SetRaceFactionCommand {

	@SubscribeEvent
	public static void onCommandRegister(RegisterCommandsEvent event) {
		register(event.getDispatcher());
	}

	public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
		dispatcher.register(Commands.literal("onepiece")
				// setrace
				.then(Commands.literal("setrace").then(Commands.argument("race", StringArgumentType.word())
						.suggests((context, builder) -> {
							for (String race : RaceList.ALL) {
								// Each suggestion's tooltip is the translation of the race id with
								// ".desc" appended.
								builder.suggest(race, Component.translatable(race + ".desc"));
							}

							return builder.buildFuture();
						}).executes(context -> {

							ServerPlayer player = context.getSource().getPlayerOrException();
							String race = StringArgumentType.getString(context, "race");

							// Suggestions do not restrict the typed word, so an id outside
							// RaceList.ALL is rejected here with the dispatcher's unknown-argument
							// syntax error, which stops before anything is stored.
							if (!RaceList.ALL.contains(race)) {
								throw CommandSyntaxException.BUILT_IN_EXCEPTIONS.dispatcherUnknownArgument().create();
							}
							// The race is written before the chosen flag, and getrace shows it
							// only once that flag is true.
							FactionPlayerData.setRace(player, race);
							FactionPlayerData.setRaceChosen(player, true);
							context.getSource().sendSuccess(
									() -> Component.translatable("command.onepiece.setrace.success", Component.translatable(race)),
									true);
							return 1;
						})))
				// setfaction
				.then(Commands.literal("setfaction").then(Commands.argument("faction", StringArgumentType.word())
						.suggests((context, builder) -> {
							for (String faction : FactionList.ALL) {
								builder.suggest(faction, Component.translatable(faction + ".desc"));
							}

							return builder.buildFuture();
						}).executes(context -> {

							ServerPlayer player = context.getSource().getPlayerOrException();
							String faction = StringArgumentType.getString(context, "faction");

							// Same validation as setrace, checked against FactionList.ALL.
							if (!FactionList.ALL.contains(faction)) {
								throw CommandSyntaxException.BUILT_IN_EXCEPTIONS.dispatcherUnknownArgument().create();
							}
							FactionPlayerData.setFaction(player, faction);
							FactionPlayerData.setFactionChosen(player, true);
							context.getSource().sendSuccess(
									() -> Component.translatable("command.onepiece.setfaction.success",
											Component.translatable(faction)),
									true);
							return 1;

						})))
				// getrace
				.then(Commands.literal("getrace").executes(context -> {
					ServerPlayer player = context.getSource().getPlayerOrException();

					if (FactionPlayerData.isRaceChosen(player)) {
						String race = FactionPlayerData.getRace(player);
						// The race id also serves as the translation key for its display name, the
						// same key setrace used in its success message.
						context.getSource().sendSystemMessage(
								Component.translatable("command.onepiecemod.raceinfo", Component.translatable(race)));
					} else {
						context.getSource().sendSystemMessage(Component.translatable("command.onepiecemod.racenotchosen"));
					}
					return 1;
				}))

				// getfaction
				.then(Commands.literal("getfaction").executes(context -> {
					ServerPlayer player = context.getSource().getPlayerOrException();

					// isFaktionChosen reads the flag that setfaction sets to true.
					if (FactionPlayerData.isFaktionChosen(player)) {
						String faction = FactionPlayerData.getFaction(player);
						context.getSource().sendSystemMessage(Component.translatable("command.onepiecemod.factioninfo",
								Component.translatable(faction)));
					} else {
						context.getSource().sendSystemMessage(Component.translatable("command.onepiecemod.factionnotchosen"));
					}
					return 1;
				})));
	}

}
