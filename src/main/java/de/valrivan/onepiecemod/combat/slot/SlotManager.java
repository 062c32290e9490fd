/*
 * Keeps per-player slot assignments in two UUID-keyed maps, one for the server and one for the
 * client, each filled with defaults on first access. Server writes through setAttackId are also
 * stored in SelectedSlotData, while client writes touch only the client map. getAttackId reads the
 * client map when a client level exists and the server map otherwise.
 */
package de.valrivan.onepiecemod.combat.slot;

import de.valrivan.onepiecemod.capabilities.SelectedSlotData;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerPlayer;

public class SlotManager {
	private static final Map<UUID, EnumMap<AttackSlot, String>> SERVER_SLOTS = new HashMap<>();
	private static final Map<UUID, EnumMap<AttackSlot, String>> CLIENT_SLOTS = new HashMap<>();

	public static void setAttackId(ServerPlayer player, String attackId, AttackSlot slot) {
		UUID uuid = player.getUUID();
		EnumMap<AttackSlot, String> slots = SERVER_SLOTS.computeIfAbsent(uuid, uuid1 -> createDefaultSlots());
		// A null id is stored as an empty string, so SelectedSlotData below gets a non-null value.
		slots.put(slot, attackId != null ? attackId : "");
	
		System.out.println("SERVER: Slot " + (slot.getIndex() + 1) + " = " + attackId + " for " + player.getName());
		// The key is the zero-based index as text; for example, SLOT_2 gives "1".
		SelectedSlotData.setSlotValue(player, slot.getIndex() + "", slots.get(slot));
	}


	public static EnumMap<AttackSlot, String> getServerSlots(UUID uuid) {
		return SERVER_SLOTS.computeIfAbsent(uuid, uuid1 -> createDefaultSlots());
	}

	public static void setClientAttack(UUID uuid, AttackSlot slot, String attackId) {
		EnumMap<AttackSlot, String> slots = CLIENT_SLOTS.computeIfAbsent(uuid, uuid1 -> createDefaultSlots());
		slots.put(slot, attackId != null ? attackId : "");
	}

	public static String getAttackId(UUID uuid, AttackSlot slot) {
		if (Minecraft.getInstance().level != null && Minecraft.getInstance().level.isClientSide()) {
			return CLIENT_SLOTS.computeIfAbsent(uuid, uuid1 -> createDefaultSlots()).get(slot);
		} else {
			return SERVER_SLOTS.computeIfAbsent(uuid, uuid1 -> createDefaultSlots()).get(slot);
		}
	}

	/**
	 * SLOT_3 gets no entry, so reading it before any write returns null.
	 */
	private static EnumMap<AttackSlot, String> createDefaultSlots() {
		EnumMap<AttackSlot, String> map = new EnumMap<>(AttackSlot.class);
		map.put(AttackSlot.SLOT_1, "basic_punch");
		map.put(AttackSlot.SLOT_2, "galaxy_impact");
		return map;
	}

	public static void setClientAttackExclusive(UUID uuid, AttackSlot targetSlot, String attackId) {
		EnumMap<AttackSlot, String> slots = CLIENT_SLOTS.computeIfAbsent(uuid, uuid1 -> createDefaultSlots());

		// Clears the id from every slot that holds it, so it ends up in at most the target slot; a
		// null target only removes it.
		for (AttackSlot slot : AttackSlot.values()) {
			String inSlot = slots.get(slot);
			if (attackId.equals(inSlot)) {
				slots.put(slot, null);
			}
		}
		if (targetSlot != null) {
			slots.put(targetSlot, attackId);
		}
	}

}
