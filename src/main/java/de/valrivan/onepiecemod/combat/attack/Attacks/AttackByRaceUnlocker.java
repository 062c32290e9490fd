/*
 * Maps a race translation key to a fixed list of attack instances and grants them to a server
 * player. unlock marks each of the race's attacks as unlocked in AttackPlayerData. It then reads
 * back the player's whole unlocked set and sends every id to that player in a SyncAttacksPacket,
 * not just the new ones. The lists are built once at class load and shared by all players.
 */
package de.valrivan.onepiecemod.combat.attack.Attacks;

import de.valrivan.onepiecemod.capabilities.AttackPlayerData;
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
import de.valrivan.onepiecemod.network.packet.SyncAttacksPacket;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.PacketDistributor;

public class AttackByRaceUnlocker {

    public static void unlock(ServerPlayer player, String race) {
        List<String> attacks = new ArrayList<>();

        getAttackByRace(race)
                .forEach(attack ->
                        AttackPlayerData.unlockAttack(player, attack.getId())
                );

        // This is read after the unlock loop, so the packet already contains the attacks just
        // granted; an unknown race still sends the player's existing set.
        AttackPlayerData.getUnlockedAttacks(player)
                .forEach(attack ->
                        attacks.add(attack.getId())
                );

        PacketDistributor.sendToPlayer(player, new SyncAttacksPacket(attacks));
    }

    public static List<Attack> getAttackByRace(String race) {
        // case null sends a null race to the default branch instead of letting the string switch
        // throw a NullPointerException.
        return switch (race) {
            case "race.onepiecemod.human" -> Human;
            case "race.onepiecemod.fishman" -> Fishman;
            case "race.onepiecemod.mink" -> Mink;
            case "race.onepiecemod.giant" -> Giant;
            case "race.onepiecemod.dwarves" -> Dwarves;
            case "race.onepiecemod.lunarian" -> Lunarian;
            case "race.onepiecemod.fishgiant" -> Fishgiant;
            // Each unmatched race gets a new empty list, so adding to one result never affects
            // another call.
            case null, default -> new ArrayList<>();
        };
    }

    /**
     * List.of yields an unmodifiable list, so adding or removing throws
     * UnsupportedOperationException. Its attack objects are single instances reused for every
     * player.
     */
    public static List<Attack> Human = List.of(
            new Geppo()
    );

    public static List<Attack> Fishman = List.of(
            new FishmanKarateJab(),
            new UnderwaterPower()
    );

    static List<Attack> Mink = List.of(
            new Electro(),
            new Geppo(),
            new SpeedBurst()
    );

    static List<Attack> Giant = List.of(
            new EnhancedStomp(),
            new Stomp(),
            new GiantSize(),
            new GiantStrength()
    );

    static List<Attack> Dwarves = List.of(
            new SpeedBurst(),
            new TontattaSize()
    );

    static List<Attack> Lunarian = List.of(
            new MiniGravityPulse(),
            new FlyingAbility(),
            new LunarianFlame()
    );

    /**
     * Holds the Fishman attacks plus the Giant ones as separate instances. Unlocking works by id,
     * so an attack listed for several races, as Geppo is for Human and Mink, grants the same id.
     */
    static List<Attack> Fishgiant = List.of(
            new FishmanKarateJab(),
            new EnhancedStomp(),
            new Stomp(),
            new GiantSize(),
            new GiantStrength(),
            new UnderwaterPower()
    );



}
