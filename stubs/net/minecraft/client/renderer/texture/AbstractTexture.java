// Stand-in for Minecraft's AbstractTexture: a texture known by its location, only what maanbuilds calls.
package net.minecraft.client.renderer.texture;

import com.mojang.blaze3d.pipeline.RenderTarget.GpuTextureView;
import net.minecraft.resources.Identifier;

public class AbstractTexture {
    protected final Identifier location;

    public AbstractTexture(Identifier location) { this.location = location; }

    public GpuTextureView getTextureView() { return new GpuTextureView(location.toString()); }
}
