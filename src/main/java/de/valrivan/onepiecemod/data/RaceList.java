/*
 * String keys that identify the seven races, with ALL listing them in a fixed order so callers can
 * check whether a received key is a known race. The keys also serve as translation keys in
 * selection messages.
 */
package de.valrivan.onepiecemod.data;

import java.util.List;

public class RaceList {

    public static final String HUMAN = "race.onepiecemod.human";
    public static final String FISHMAN = "race.onepiecemod.fishman";
    public static final String MINK = "race.onepiecemod.mink";
    public static final String GIANT = "race.onepiecemod.giant";
    public static final String DWARVES = "race.onepiecemod.dwarves";
    public static final String LUNARIAN = "race.onepiecemod.lunarian";
    public static final String FISHGIANT = "race.onepiecemod.fishgiant";

    public static final List<String> ALL = List.of(
            HUMAN, FISHMAN, MINK, GIANT, DWARVES, LUNARIAN, FISHGIANT
    );
}
