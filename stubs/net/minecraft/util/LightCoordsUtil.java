// Stand-in for Minecraft's LightCoordsUtil: packed light, one fixed host value (full sky, no block light), only what maanbuilds calls.
package net.minecraft.util;

import net.minecraft.client.renderer.block.BlockAndTintGetter;
import net.minecraft.core.BlockPos;

public final class LightCoordsUtil {
    public static final int FULL_SKY = 15 << 20;

    public static int getLightCoords(BlockAndTintGetter level, BlockPos pos) { return FULL_SKY; }
}
