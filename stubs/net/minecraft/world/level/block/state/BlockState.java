// Stand-in for Minecraft's BlockState: the four blocks the world stand-in knows.
package net.minecraft.world.level.block.state;

public record BlockState(String name) {
    public static final BlockState AIR = new BlockState("air");
    public static final BlockState STONE = new BlockState("stone");
    public static final BlockState WATER = new BlockState("water");
    public static final BlockState LAVA = new BlockState("lava");

    public boolean isAir() {
        return this.equals(AIR);
    }

    /**
     * Only STONE is solid here; Minecraft has many solid blocks.
     */
    public boolean isSolid() {
        return this.equals(STONE);
    }

    @Override
    public String toString() {
        return "minecraft:" + name;
    }
}
