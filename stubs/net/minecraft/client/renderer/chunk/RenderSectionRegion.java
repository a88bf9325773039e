// Stand-in for Minecraft's RenderSectionRegion: the level a section reads, fixed tint and shade.
package net.minecraft.client.renderer.chunk;

import net.minecraft.client.renderer.block.*;
import net.minecraft.core.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.state.*;

public record RenderSectionRegion(Level level) implements BlockAndTintGetter {
    private static final CardinalLighting SHADE = new CardinalLighting(0.8F, 0.6F, 1F);

    public BlockState getBlockState(BlockPos pos) { return level.getBlockState(pos); }
    /**
     * Passes a null biome and blends nothing, unlike Minecraft, which blends colours of nearby
     * biomes.
     */
    public int getBlockTint(BlockPos pos, ColorResolver resolver) { return resolver.getColor(null, pos.getX(), pos.getZ()); }
    public CardinalLighting cardinalLighting() { return SHADE; }
}
