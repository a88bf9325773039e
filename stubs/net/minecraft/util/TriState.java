// Stand-in for Minecraft's TriState.
package net.minecraft.util;

/**
 * Only DEFAULT here, while Minecraft's TriState also has TRUE and FALSE.
 */
public enum TriState { DEFAULT }
