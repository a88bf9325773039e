// Stand-in for Minecraft's BiomeColors: one fixed grass colour.
package net.minecraft.client.renderer;

import net.minecraft.world.level.*;

public final class BiomeColors {
    public static final ColorResolver GRASS_COLOR_RESOLVER = (biome, x, z) -> 0x91BD59;
}
