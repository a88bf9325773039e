// Stand-in for Minecraft's BindGroupLayouts: the shared layouts.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.pipeline.*;

public final class BindGroupLayouts {
    public static final RenderPipeline.BindGroupLayout SAMPLER0 = new RenderPipeline.BindGroupLayout();
}
