// Stand-in for Minecraft's client: player, level, game mode, options, font and the open screen.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.level.Level;

public class Minecraft {
    private static Minecraft instance;
    private final User user;
    public final Options options = new Options();
    public final Font font = new Font();
    public final MultiPlayerGameMode gameMode = new MultiPlayerGameMode();
    public final Level level = new Level(true);
    public LocalPlayer player;
    public Screen screen;

    public Minecraft(String userName) {
        user = new User(userName);
        instance = this;
    }

    public static Minecraft getInstance() {
        return instance;
    }

    public User getUser() {
        return user;
    }

    /** Opens a screen at the 400 x 300 window size, or closes the open one with null. */
    public void setScreen(Screen screen) {
        this.screen = screen;
        if (screen == null) {
            System.out.println("[Screen] closed");
        } else {
            System.out.println("[Screen] opened: " + screen.getTitle().getString());
            screen.init(400, 300);
        }
    }
}
