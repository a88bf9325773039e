// Stand-in for Minecraft's BlockAndTintGetter: blocks, tints and face shading of a region, only what maanbuilds calls.
package net.minecraft.client.renderer.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ColorResolver;
import net.minecraft.world.level.block.state.BlockState;

public interface BlockAndTintGetter {
    BlockState getBlockState(BlockPos pos);
    int getBlockTint(BlockPos pos, ColorResolver resolver);
    CardinalLighting cardinalLighting();

    record CardinalLighting(float north, float west, float up) {}
}
