// Stand-in for Minecraft's RenderSectionRegion: the level as a section compile reads it, host tint and shading fixed, only what maanbuilds calls.
package net.minecraft.client.renderer.chunk;

import net.minecraft.client.renderer.block.BlockAndTintGetter;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.state.BlockState;

public record RenderSectionRegion(Level level) implements BlockAndTintGetter {
    private static final CardinalLighting SHADE = new CardinalLighting(0.8F, 0.6F, 1F);

    public BlockState getBlockState(BlockPos pos) { return level.getBlockState(pos); }
    public int getBlockTint(BlockPos pos, ColorResolver resolver) { return resolver.getColor(null, pos.getX(), pos.getZ()); }
    public CardinalLighting cardinalLighting() { return SHADE; }
}
