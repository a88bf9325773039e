// Stand-in for Minecraft's PreparableReloadListener: told of reloads, only what maanbuilds calls.
package net.minecraft.server.packs.resources;

public interface PreparableReloadListener {}
