/*
 * Names the three attack slots, each bound to a zero-based index that commands use to pick a slot.
 */
package de.valrivan.onepiecemod.combat.slot;

public enum AttackSlot {
    SLOT_1(0),
    SLOT_2(1),
  	SLOT_3(2);

    private final int index;

    AttackSlot(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    public static AttackSlot fromIndex(int index) {
        for (AttackSlot slot : values()) {
            if (slot.index == index) return slot;
        }
        // Any index outside 0 to 2 gives null.
        return null;
    }
}
