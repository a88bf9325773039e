// Stand-in for Mojang's RenderTarget: the main colour and depth targets.
package com.mojang.blaze3d.pipeline;

public final class RenderTarget {
    public record GpuTextureView(String name) {}

    public GpuTextureView getColorTextureView() { return new GpuTextureView("main colour"); }
    public GpuTextureView getDepthTextureView() { return new GpuTextureView("main depth"); }
}
