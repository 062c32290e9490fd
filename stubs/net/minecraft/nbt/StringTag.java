// Stand-in for Minecraft's StringTag: equal when the strings are equal.
package net.minecraft.nbt;

public record StringTag(String value) implements Tag {

    public static StringTag valueOf(String value) {
        return new StringTag(value);
    }

    @Override
    public String toString() {
        return '"' + value + '"';
    }
}
