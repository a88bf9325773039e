// Stand-in for Minecraft's RenderPipelines: the game's pipelines.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.pipeline.*;
import net.minecraft.resources.*;

public final class RenderPipelines {
    public static final RenderPipeline.Snippet MATRICES_FOG_SNIPPET = new RenderPipeline.Snippet();
    public static final RenderPipeline CELESTIAL = new RenderPipeline(Identifier.withDefaultNamespace("pipeline/celestial"));
}
