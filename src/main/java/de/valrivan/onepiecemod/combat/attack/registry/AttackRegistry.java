/*
 * Keeps one static map from attack id to attack instance, filled by init and read either by id or
 * as a whole. register stores each attack under its getId value; when the id is already present,
 * it prints a warning and then replaces the earlier entry. getAll copies the map's values into a
 * new list. getByCategory filters whatever list it is given, not the map itself. Entries exist
 * only after init has run, so anything that reads the registry early sees it empty.
 */
package de.valrivan.onepiecemod.combat.attack.registry;

import de.valrivan.onepiecemod.combat.attack.Attack;
import de.valrivan.onepiecemod.combat.attack.Attacks.Race.Electro;
import de.valrivan.onepiecemod.combat.attack.Attacks.Race.EnhancedStomp;
import de.valrivan.onepiecemod.combat.attack.Attacks.Race.FishmanKarateJab;
import de.valrivan.onepiecemod.combat.attack.Attacks.Race.FlyingAbility;
import de.valrivan.onepiecemod.combat.attack.Attacks.Race.Geppo;
import de.valrivan.onepiecemod.combat.attack.Attacks.Race.GiantSize;
import de.valrivan.onepiecemod.combat.attack.Attacks.Race.GiantStrength;
import de.valrivan.onepiecemod.combat.attack.Attacks.Race.LunarianFlame;
import de.valrivan.onepiecemod.combat.attack.Attacks.Race.MiniGravityPulse;
import de.valrivan.onepiecemod.combat.attack.Attacks.Race.SpeedBurst;
import de.valrivan.onepiecemod.combat.attack.Attacks.Race.Stomp;
import de.valrivan.onepiecemod.combat.attack.Attacks.Race.TontattaSize;
import de.valrivan.onepiecemod.combat.attack.Attacks.Race.UnderwaterPower;
import de.valrivan.onepiecemod.combat.attack.BasicPunch;
import de.valrivan.onepiecemod.combat.attack.special.galaxy_impact.GalaxyImpact;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AttackRegistry {
    /**
     * Guards init so a later call returns at once and no attack is registered a second time.
     */
    private static boolean initialized = false;

    private static final Map<String, Attack> ATTACKS = new HashMap<>();

    public static void register(Attack attack) {
        if (ATTACKS.containsKey(attack.getId())) {
            System.out.println(
                    "[AttackRegistry] Warning: Overwriting attack with ID: " + attack.getId()
            );
        }

        ATTACKS.put(attack.getId(), attack);
        System.out.println("[AttackRegistry] Successfully registered "+attack.getId());
    }

    public static Attack get(String id) {
        return ATTACKS.get(id);
    }

    /**
     * Filters the list passed in, not the registry, keeping that list's order; an empty input
     * gives an empty result.
     */
    public static List<Attack> getByCategory(AttackCategory category, List<Attack> attacks) {
        List<Attack> attackList = new ArrayList<>();
        attacks.forEach(attack -> {
            if (attack.getCategory() == category) {
                attackList.add(attack);
            }
        });

        return attackList;
    }

    /**
     * The order follows HashMap iteration, so it need not match the registration order in init.
     */
    public static List<Attack> getAll() {
        List<Attack> attacks = new ArrayList<>();
        ATTACKS.forEach((s, attack) -> {
            attacks.add(attack);
        });

        return attacks;
    }

    /** 
     * Register all Attacks here!
     */
    public static void init() {
        // The flag is set before any registration, so a call made while registration is still
        // running also returns early.
        if (initialized) return;
        initialized = true;

        System.out.println("[AttackRegistry] Registering Attacks");

        // Each id may appear once; registering a second attack with the same id would replace the
        // first.
        register(new BasicPunch());
        register(new GalaxyImpact());
        register(new Geppo());
        register(new MiniGravityPulse());
        register(new Stomp());
        register(new Electro());
        register(new FishmanKarateJab());
        register(new EnhancedStomp());
        register(new SpeedBurst());
        register(new GiantSize());
        register(new GiantStrength());
        register(new TontattaSize());
        register(new FlyingAbility());
        register(new UnderwaterPower());
        register(new LunarianFlame());
        
    }
}
