// Stand-in for Minecraft's ResourceKey: a dimension's or biome's key, only what maanbuilds calls.
package net.minecraft.resources;

public record ResourceKey<T>(Identifier location) {}
