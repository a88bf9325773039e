// Stand-in for Minecraft's ChunkSectionLayer: the layers a section draws in, only what maanbuilds calls.
package net.minecraft.client.renderer.chunk;

public enum ChunkSectionLayer { SOLID, CUTOUT }
