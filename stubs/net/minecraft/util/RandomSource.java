// Stand-in for Minecraft's RandomSource: a seeded random, only what maanbuilds calls.
package net.minecraft.util;

public final class RandomSource {
    public static RandomSource create(long seed) { return new RandomSource(); }
}
