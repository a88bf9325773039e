// Stand-in for Minecraft's ChunkSectionLayer: a section's layers.
package net.minecraft.client.renderer.chunk;

public enum ChunkSectionLayer { SOLID, CUTOUT }
