// Stand-in for Minecraft's ResourceManagerReloadListener: runs on reloads.
package net.minecraft.server.packs.resources;

public interface ResourceManagerReloadListener extends PreparableReloadListener {
    void onResourceManagerReload(ResourceManager manager);
}
