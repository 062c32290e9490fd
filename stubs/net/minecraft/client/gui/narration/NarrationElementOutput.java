// Stand-in for Minecraft's NarrationElementOutput; nothing is narrated.
package net.minecraft.client.gui.narration;

public interface NarrationElementOutput {
}
