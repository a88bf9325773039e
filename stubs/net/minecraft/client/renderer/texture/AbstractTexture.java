// Stand-in for Minecraft's AbstractTexture: a texture by location.
package net.minecraft.client.renderer.texture;

import com.mojang.blaze3d.pipeline.RenderTarget.*;
import net.minecraft.resources.*;

public class AbstractTexture {
    protected final Identifier location;

    public AbstractTexture(Identifier location) { this.location = location; }

    /**
     * Makes a new view on each call, unlike Minecraft, which returns its stored one.
     */
    public GpuTextureView getTextureView() { return new GpuTextureView(location.toString()); }
}
