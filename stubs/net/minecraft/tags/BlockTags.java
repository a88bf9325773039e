// Stand-in for Minecraft's BlockTags: fixed members.
package net.minecraft.tags;

import java.util.List;
import net.minecraft.world.level.block.*;

public final class BlockTags {
    public static final TagKey<Block> REPLACEABLE_BY_TREES = new TagKey<>(List.of(Blocks.SHORT_GRASS, Blocks.WATER));
    public static final TagKey<Block> SUPPORTS_VEGETATION = new TagKey<>(List.of(Blocks.GRASS_BLOCK, Blocks.DIRT, Blocks.COARSE_DIRT, Blocks.PODZOL));
}
