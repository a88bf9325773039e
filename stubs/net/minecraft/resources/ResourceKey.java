// Stand-in for Minecraft's ResourceKey: a dimension's or biome's key.
package net.minecraft.resources;

public record ResourceKey<T>(Identifier location) {}
