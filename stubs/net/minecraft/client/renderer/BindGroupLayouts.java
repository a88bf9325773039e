// Stand-in for Minecraft's BindGroupLayouts: the shared bind group layouts, only what maanbuilds calls.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.pipeline.RenderPipeline;

public final class BindGroupLayouts {
    public static final RenderPipeline.BindGroupLayout SAMPLER0 = new RenderPipeline.BindGroupLayout();
}
