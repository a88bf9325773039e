// Stand-in for Minecraft's RenderLayerParent: a renderer with layers.
package net.minecraft.client.renderer.entity;

public interface RenderLayerParent<S, M> {}
