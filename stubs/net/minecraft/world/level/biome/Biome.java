// Stand-in for Minecraft's Biome: a biome, only what maanbuilds calls.
package net.minecraft.world.level.biome;

public final class Biome {}
