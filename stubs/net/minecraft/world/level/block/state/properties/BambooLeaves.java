// Stand-in for Minecraft's BambooLeaves: bamboo leafiness, only what maanbuilds calls.
package net.minecraft.world.level.block.state.properties;

public enum BambooLeaves { NONE, SMALL, LARGE }
