/*
 * Holds one shared static list of unlocked attacks. The setter replaces the stored reference, and
 * the getter logs the count and each id before returning that same list.
 */
package de.valrivan.onepiecemod.combat.slot;

import de.valrivan.onepiecemod.combat.attack.Attack;

import java.util.ArrayList;
import java.util.List;

public class ClientAttackData {
	private static List<Attack> unlockedAttacks = new ArrayList<>();

	public static void setUnlockedAttacks(List<Attack> attacks) {
		unlockedAttacks = attacks;
	}

	public static List<Attack> getUnlockedAttacks() {
		System.out.println("[ClientAttackData] sending " + unlockedAttacks.size() + " attacks");
		for (Attack attack : unlockedAttacks) {
			System.out.println("Attack: " + attack.getId());
		}

		return unlockedAttacks;
	}

}
