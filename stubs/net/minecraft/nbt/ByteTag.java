// Stand-in for Minecraft's ByteTag, which stores booleans.
package net.minecraft.nbt;

public record ByteTag(byte value) implements Tag {

    @Override
    public String toString() {
        return value + "b";
    }
}
