// Stand-in for NeoForge's RegisterRenderPipelinesEvent: the mods' pipelines.
package net.neoforged.neoforge.client.event;

import com.mojang.blaze3d.pipeline.*;
import net.neoforged.bus.api.*;

public final class RegisterRenderPipelinesEvent extends Event {
    public void registerPipeline(RenderPipeline pipeline) {}
}
