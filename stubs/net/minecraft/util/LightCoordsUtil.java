// Stand-in for Minecraft's LightCoordsUtil: packed light, fixed at full sky.
package net.minecraft.util;

import net.minecraft.client.renderer.block.*;
import net.minecraft.core.*;

public final class LightCoordsUtil {
    public static final int FULL_SKY = 15 << 20;

    /**
     * Ignores level and pos and always gives full sky light, unlike Minecraft, which reads the
     * level's light.
     */
    public static int getLightCoords(BlockAndTintGetter level, BlockPos pos) { return FULL_SKY; }
}
