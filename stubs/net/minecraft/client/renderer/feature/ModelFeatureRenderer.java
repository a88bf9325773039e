// Stand-in for Minecraft's ModelFeatureRenderer: the crumbling overlay type.
package net.minecraft.client.renderer.feature;

public final class ModelFeatureRenderer {
    public static final class CrumblingOverlay {}
}
