// Stand-in for Minecraft's BlockTintSources: the game's tint sources, only what maanbuilds calls.
package net.minecraft.client.color.block;

public final class BlockTintSources {
    public static final class BlockTintSource {}

    private static final BlockTintSource GRASS = new BlockTintSource();

    public static BlockTintSource grassBlock() { return GRASS; }
}
