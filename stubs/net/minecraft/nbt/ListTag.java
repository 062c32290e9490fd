// Stand-in for Minecraft's ListTag: a list of tags.
package net.minecraft.nbt;

import java.util.ArrayList;

public class ListTag extends ArrayList<Tag> implements Tag {

    public String getStringOr(int index, String fallback) {
        return index >= 0 && index < size() && get(index) instanceof StringTag(String value) ? value : fallback;
    }
}
