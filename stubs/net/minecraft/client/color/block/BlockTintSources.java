// Stand-in for Minecraft's BlockTintSources: the game's tint sources.
package net.minecraft.client.color.block;

public final class BlockTintSources {
    public static final class BlockTintSource {}

    public static BlockTintSource grassBlock() { return new BlockTintSource(); }
}
