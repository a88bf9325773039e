// Stand-in for Minecraft's Half: top or bottom, only what maanbuilds calls.
package net.minecraft.world.level.block.state.properties;

public enum Half { TOP, BOTTOM }
