// Stand-in for Minecraft's Biomes: biome keys.
package net.minecraft.world.level.biome;

import net.minecraft.resources.*;

public final class Biomes {
    public static final ResourceKey<Biome> PLAINS = key("plains"), BEACH = key("beach"), STONY_SHORE = key("stony_shore"),
        WINDSWEPT_GRAVELLY_HILLS = key("windswept_gravelly_hills"), WINDSWEPT_HILLS = key("windswept_hills"),
        MEADOW = key("meadow"), RIVER = key("river");

    private static ResourceKey<Biome> key(String name) { return new ResourceKey<>(Identifier.withDefaultNamespace(name)); }
}
