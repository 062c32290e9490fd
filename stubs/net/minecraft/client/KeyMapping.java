// Stand-in for Minecraft's KeyMapping: a key with queued clicks and a held state.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

public class KeyMapping {
    private final int key;
    private int clickCount;
    private boolean down;

    public enum Category { MISC }

    public KeyMapping(String name, InputConstants.Type type, int key, Category category) {
        // Ignores name, type and category; the game's KeyMapping stores them.
        this.key = key;
    }

    public int getKey() {
        return key;
    }

    public void click() {
        clickCount++;
    }

    public boolean consumeClick() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }

    public boolean isDown() {
        return down;
    }

    public void setDown(boolean down) {
        this.down = down;
    }
}
