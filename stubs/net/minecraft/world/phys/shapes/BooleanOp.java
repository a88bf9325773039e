// Stand-in for Minecraft's BooleanOp: AND.
package net.minecraft.world.phys.shapes;

/**
 * Only AND here, while Minecraft's BooleanOp also has OR and others.
 */
public enum BooleanOp { AND }
