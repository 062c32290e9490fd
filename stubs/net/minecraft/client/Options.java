// Stand-in for Minecraft's Options: the jump key and the registered key mappings.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.ArrayList;
import java.util.List;

public class Options {
    public final KeyMapping keyJump = new KeyMapping("key.jump", InputConstants.Type.KEYSYM, 32, KeyMapping.Category.MISC);
    public final List<KeyMapping> keyMappings = new ArrayList<>(List.of(keyJump));
}
