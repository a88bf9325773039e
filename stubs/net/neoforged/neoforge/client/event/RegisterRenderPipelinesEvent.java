// Stand-in for NeoForge's RegisterRenderPipelinesEvent: collects the mods' pipelines, only what maanbuilds calls.
package net.neoforged.neoforge.client.event;

import com.mojang.blaze3d.pipeline.RenderPipeline;
import java.util.*;
import net.neoforged.bus.api.Event;

public final class RegisterRenderPipelinesEvent extends Event {
    public final List<RenderPipeline> pipelines = new ArrayList<>();

    public void registerPipeline(RenderPipeline pipeline) { pipelines.add(pipeline); }
}
