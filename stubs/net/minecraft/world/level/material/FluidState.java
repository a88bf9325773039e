// Stand-in for Minecraft's FluidState: fluid or none, only what maanbuilds calls.
package net.minecraft.world.level.material;

public record FluidState(boolean isEmpty) {}
