/*
 * String keys that identify the four factions, with ALL listing them in a fixed order so callers
 * can check whether a received key is a known faction.
 */
package de.valrivan.onepiecemod.data;

import java.util.List;

public class FactionList {
    public static final String PIRATE = "faction.onepiecemod.pirate";
    public static final String MARINE = "faction.onepiecemod.marine";
    public static final String REVO = "faction.onepiecemod.revo";
    public static final String BOUNTY_HUNTER = "faction.onepiecemod.bounty_hunter";

    public static final List<String> ALL = List.of(PIRATE, MARINE, REVO, BOUNTY_HUNTER);

}
