// Stand-in for Minecraft's BiomeColors: the biome tints, one fixed host grass colour, only what maanbuilds calls.
package net.minecraft.client.renderer;

import net.minecraft.world.level.ColorResolver;

public final class BiomeColors {
    public static final ColorResolver GRASS_COLOR_RESOLVER = (biome, x, z) -> 0x91BD59;
}
