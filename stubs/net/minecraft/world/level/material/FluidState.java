// Stand-in for Minecraft's FluidState: fluid or none.
package net.minecraft.world.level.material;

public record FluidState(boolean isEmpty) {}
