// Stand-in for Minecraft's BooleanOp: AND, only what maanbuilds calls.
package net.minecraft.world.phys.shapes;

public enum BooleanOp { AND }
