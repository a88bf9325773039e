// Stand-in for Minecraft's FeatureConfiguration: a feature's config, only what maanbuilds calls.
package net.minecraft.world.level.levelgen.feature.configurations;

public interface FeatureConfiguration {}
