// Stand-in for Minecraft's PreparableReloadListener: told of reloads.
package net.minecraft.server.packs.resources;

public interface PreparableReloadListener {}
