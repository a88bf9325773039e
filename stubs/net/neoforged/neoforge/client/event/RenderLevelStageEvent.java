// Stand-in for NeoForge's RenderLevelStageEvent: a stage of drawing the level.
package net.neoforged.neoforge.client.event;

import net.minecraft.client.renderer.state.level.*;
import net.neoforged.bus.api.*;

public abstract class RenderLevelStageEvent extends Event {
    private final LevelRenderState state;

    RenderLevelStageEvent(LevelRenderState state) { this.state = state; }
    public LevelRenderState getLevelRenderState() { return state; }

    public static final class AfterSky extends RenderLevelStageEvent { public AfterSky(LevelRenderState state) { super(state); } }
    public static final class AfterOpaqueBlocks extends RenderLevelStageEvent { public AfterOpaqueBlocks(LevelRenderState state) { super(state); } }
}
