/*
 * Registers the /onepiece attack command tree, whose five subcommands look up attacks in
 * AttackRegistry by id. unlock and lock change the player's unlocked set in AttackPlayerData, and
 * execute runs an attack and starts its cooldown. setSlot and getSlot write and read the server
 * slot map in SlotManager, and setSlot also sends the new value to the player. Every branch
 * returns 1, including failures that only send a message.
 */
package de.valrivan.onepiecemod.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;

import de.valrivan.onepiecemod.capabilities.AttackPlayerData;
import de.valrivan.onepiecemod.combat.attack.Attack;
import de.valrivan.onepiecemod.combat.attack.AttackContext;
import de.valrivan.onepiecemod.combat.attack.registry.AttackRegistry;
import de.valrivan.onepiecemod.combat.cooldown.CooldownManager;
import de.valrivan.onepiecemod.combat.cooldown.ModMobEffects;
import de.valrivan.onepiecemod.combat.slot.AttackSlot;
import de.valrivan.onepiecemod.combat.slot.SlotManager;
import de.valrivan.onepiecemod.network.packet.SyncSlotToClientPacket;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.network.PacketDistributor;

@EventBusSubscriber
public class AttackCommand {

	/**
	 * Runs when the commands event fires and adds this tree to the dispatcher that the event
	 * supplies.
	 */
	@SubscribeEvent
	public static void onCommandRegister(RegisterCommandsEvent event) {
		register(event.getDispatcher());
	}

	public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
		dispatcher.register(Commands.literal("onepiece").then(Commands.literal("attack")
				// unlock
				.then(Commands.literal("unlock").then(Commands.argument("attackid", StringArgumentType.word())
						.suggests((context, builder) -> {
							for (Attack attack : AttackRegistry.getAll()) {
								builder.suggest(attack.getId(), Component.translatable(attack.getDescription()));
							}
							return builder.buildFuture();
						}).executes(context -> {
							// getPlayerOrException throws a command error for sources without a
							// player, such as the console, so the steps below always have a
							// player.
							ServerPlayer player = context.getSource().getPlayerOrException();
							String attackid = StringArgumentType.getString(context, "attackid");
							Attack attack = AttackRegistry.get(attackid);
							// An unknown id sends a failure message but still returns 1.
							if (attack == null) {
								context.getSource().sendFailure(Component.translatable("attack.command.not_existing", attackid));
								return 1;
							}
							// The registry check comes first, so only registered ids reach
							// AttackPlayerData.
							AttackPlayerData.unlockAttack(player, attackid);
							context.getSource().sendSuccess(
									() -> Component.translatable("command.onepiece.unlock.success", attack.getDisplayName()),
									true);

							return 1;
						})))
				// lock
				.then(Commands.literal("lock").then(Commands.argument("attackid", StringArgumentType.word())
						.suggests((context, builder) -> {
							// Suggestions for lock come from the caller's unlocked attacks, while
							// unlock and execute offer every registered attack.
							for (Attack attack : AttackPlayerData
									.getUnlockedAttacks(context.getSource().getPlayerOrException())) {
								builder.suggest(attack.getId(), Component.translatable(attack.getDescription()));
							}
							return builder.buildFuture();
						}).executes(context -> {
							ServerPlayer player = context.getSource().getPlayerOrException();
							String attackid = StringArgumentType.getString(context, "attackid");
							Attack attack = AttackRegistry.get(attackid);
							if (attack == null) {
								context.getSource().sendFailure(Component.translatable("attack.command.not_existing", attackid));
								return 1;
							}
							// Only registration is checked here, not whether the player had this
							// attack unlocked.
							AttackPlayerData.lockAttack(player, attackid);
							context.getSource().sendSuccess(
									() -> Component.translatable("command.onepiece.lock.success", attack.getDisplayName()),
									true);

							return 1;
						})))
				// execute
				.then(Commands.literal("execute").then(Commands.argument("attackid", StringArgumentType.word())
						.suggests((context, builder) -> {
							for (Attack attack : AttackRegistry.getAll()) {
								builder.suggest(attack.getId(), Component.translatable(attack.getDescription()));
							}
							return builder.buildFuture();
						}).executes(context -> {
							ServerPlayer player = context.getSource().getPlayerOrException();
							String attackid = StringArgumentType.getString(context, "attackid");
							Attack attack = AttackRegistry.get(attackid);
							if (attack == null) {
								context.getSource().sendFailure(Component.translatable("attack.command.not_existing"));
								return 1;
							}
							// Availability is checked before the passive check, so a passive
							// attack that cannot be used gets the oncooldown message.
							if (!attack.canUse(new AttackContext(player))) {
								context.getSource().sendFailure(Component.translatable("attack.command.oncooldown"));
								return 1;
							}
							if (attack.isPassive()) {
								context.getSource().sendFailure(Component.translatable("attack.command.ispassiv"));
								return 1;
							}

							// Cooldown and effect are set only on this path, after every check
							// above has passed.
							attack.execute(new AttackContext(player));
							System.out.println("Executed " + attackid);

							// The cooldown is stored as the absolute game tick at which it ends.
							// At game time 1000 with an attack cooldown of 100 ticks, the stored
							// value is 1100, while creative players always get 1020.
							long gameTime = player.level().getGameTime();
							long cooldown;

							if (player.isCreative()) {
								// only 1 second cooldown
								cooldown = gameTime + 20; // 20 tick
							} else {
								cooldown = gameTime + attack.getCooldown();
							}

							CooldownManager.setCooldown(player.getUUID(), attackid, cooldown);
							// The effect duration is cooldown minus gameTime, which is the
							// cooldown length again (for example 100 ticks). It uses amplifier 0,
							// is not ambient, shows no particles and shows an icon.
							player.addEffect(new MobEffectInstance(ModMobEffects.getCooldownEffect(attack),
									(int) (cooldown - gameTime), 0, false, false, true));
							context.getSource().sendSuccess(
									() -> Component.translatable("command.onepiece.execute.success", attack.getDisplayName()),
									true);

							return 1;
						})))
				// setSlot
				.then(Commands.literal("setSlot")
						.then(Commands.argument("slot", IntegerArgumentType.integer(1, 3))
								.then(Commands
										.argument("attackid", StringArgumentType.word())
										.suggests((context, builder) -> {
											for (Attack attack : AttackRegistry.getAll()) {
												builder.suggest(attack.getId(), Component.translatable(attack.getDescription()));
											}
											return builder.buildFuture();
										}).executes(context -> {
											ServerPlayer player = context.getSource().getPlayerOrException();
											String attackid = StringArgumentType.getString(context, "attackid");
											int slotNumber = IntegerArgumentType.getInteger(context, "slot");
											// The argument is limited to 1 to 3, so subtracting
											// one always gives an index that fromIndex maps to a
											// slot.
											AttackSlot slot = AttackSlot.fromIndex(slotNumber - 1);
											Attack attack = AttackRegistry.get(attackid);
											if (attack == null) {
												context.getSource().sendFailure(Component.translatable("attack.command.not_existing"));
												return 1;
											}

											// The server map and SelectedSlotData are updated
											// first; then the same UUID, slot and id are sent to
											// that player in a SyncSlotToClientPacket.
											SlotManager.setAttackId(player, attackid, slot);
											PacketDistributor.sendToPlayer(player, new SyncSlotToClientPacket(player.getUUID(), slot, attackid));
											context.getSource().sendSuccess(
													() -> Component.translatable("command.onepiece.setSlot.success", attack.getDisplayName()),
													true);

											return 1;
										}))))
				// getSlot
				.then(Commands.literal("getSlot")
						.then(Commands.argument("slot", IntegerArgumentType.integer(1, 3)).executes(context -> {
							ServerPlayer player = context.getSource().getPlayerOrException();
							int slotNumber = IntegerArgumentType.getInteger(context, "slot");
							AttackSlot slot = AttackSlot.fromIndex(slotNumber - 1);

							// Reads the server map directly, which creates default slots on first
							// use. The slotempty message is sent whenever the registry returns no
							// attack for the stored id.
							String attackId = SlotManager.getServerSlots(player.getUUID()).get(slot);
							Attack attack = AttackRegistry.get(attackId);
							if (attack == null) {
								context.getSource().sendSystemMessage(Component.translatable("command.onepiece.slotempty"));
								return 1;
							}

							context.getSource().sendSystemMessage(Component.translatable("command.onepiece.slotvalue", attack.getDisplayName()));

							return 1;
						})))));
	}
}
