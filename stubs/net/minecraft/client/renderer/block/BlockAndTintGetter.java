// Stand-in for Minecraft's BlockAndTintGetter: a region's blocks, tints and shading.
package net.minecraft.client.renderer.block;

import net.minecraft.core.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.state.*;

public interface BlockAndTintGetter {
    BlockState getBlockState(BlockPos pos);
    int getBlockTint(BlockPos pos, ColorResolver resolver);
    CardinalLighting cardinalLighting();

    record CardinalLighting(float north, float west, float up) {}
}
