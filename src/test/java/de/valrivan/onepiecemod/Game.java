package de.valrivan.onepiecemod;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import net.minecraft.client.main.Main;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;

/**
 * The game stand-in started in-process with the mod, played by the host's lines. Each game has a
 * player of its own name, so state the mod keeps per player does not leak between tests.
 */
public class Game {
    private static int started;
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    public final Main host;
    /** What the start and the join printed. */
    public final String joined;

    public Game() {
        System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
        try {
            host = new Main("Tester" + ++started);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        joined = take();
    }

    /** Plays the lines and returns what they printed. */
    public String play(String... lines) {
        for (String line : lines) host.run(line);
        return take();
    }

    private String take() {
        String text = printed.toString(StandardCharsets.UTF_8);
        printed.reset();
        return text;
    }

    public ServerPlayer player() {
        return host.player;
    }

    /** A second player online in the same world, without a client of its own. */
    public ServerPlayer otherPlayer() {
        ServerPlayer other = new ServerPlayer(host.level, UUID.randomUUID(), "Other");
        host.level.addFreshEntity(other);
        host.server.getPlayerList().getPlayers().add(other);
        return other;
    }

    /** The player's "PlayerPersisted" data, where the mod saves race, faction, attacks and slots. */
    public CompoundTag saved() {
        return player().getPersistentData().getCompoundOrEmpty("PlayerPersisted");
    }
}
