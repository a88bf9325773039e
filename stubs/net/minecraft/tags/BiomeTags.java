// Stand-in for Minecraft's BiomeTags: fixed members.
package net.minecraft.tags;

import java.util.List;
import net.minecraft.world.level.biome.*;

/**
 * Holds a fixed few biomes per tag, unlike Minecraft, which loads tags from data.
 */
public final class BiomeTags {
    public static final TagKey<Biome> IS_MOUNTAIN = new TagKey<>(List.of(Biomes.MEADOW));
    public static final TagKey<Biome> IS_HILL = new TagKey<>(List.of(Biomes.WINDSWEPT_HILLS, Biomes.WINDSWEPT_GRAVELLY_HILLS));
    public static final TagKey<Biome> IS_RIVER = new TagKey<>(List.of(Biomes.RIVER));
    public static final TagKey<Biome> IS_BEACH = new TagKey<>(List.of(Biomes.BEACH));
}
