// Stand-in for Minecraft's RenderLayerParent: a renderer that holds render layers, only what maanbuilds calls.
package net.minecraft.client.renderer.entity;

public interface RenderLayerParent<S, M> {}
