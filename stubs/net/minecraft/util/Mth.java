// Stand-in for Minecraft's Mth: maths and a position seed.
package net.minecraft.util;

import net.minecraft.core.BlockPos;

/**
 * Plain float maths over Math; getSeed mixes coordinates differently from the game's, so seeds and
 * values built from them differ.
 */
public final class Mth {
    public static final float PI = (float) Math.PI, TWO_PI = PI * 2;

    public static float sin(float a) { return (float) Math.sin(a); }
    public static float cos(float a) { return (float) Math.cos(a); }
    public static float sqrt(float a) { return (float) Math.sqrt(a); }
    public static float clamp(float v, float min, float max) { return Math.min(Math.max(v, min), max); }
    public static double clamp(double v, double min, double max) { return Math.min(Math.max(v, min), max); }
    public static float lerp(float delta, float start, float end) { return start + delta * (end - start); }
    public static float frac(float v) { return v - (float) Math.floor(v); }
    public static long getSeed(BlockPos pos) { return getSeed(pos.getX(), pos.getY(), pos.getZ()); }

    public static long getSeed(int x, int y, int z) {
        long h = x * 0x9E3779B97F4A7C15L + y * 0xC2B2AE3D27D4EB4FL + z * 0x165667B19E3779F9L;
        h = (h ^ h >>> 31) * 0xBF58476D1CE4E5B9L;
        return h ^ h >>> 29;
    }
}
