// Stand-in for Minecraft's CollisionContext: who asks for a shape, only what maanbuilds calls.
package net.minecraft.world.phys.shapes;

public interface CollisionContext {}
