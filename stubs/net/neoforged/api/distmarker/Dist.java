// Stand-in for NeoForge's Dist.
package net.neoforged.api.distmarker;

/**
 * Only CLIENT here, while NeoForge's Dist also has DEDICATED_SERVER.
 */
public enum Dist { CLIENT }
