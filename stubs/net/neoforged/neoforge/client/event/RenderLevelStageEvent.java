// Stand-in for NeoForge's RenderLevelStageEvent: fired after a stage of drawing the level, only what maanbuilds calls.
package net.neoforged.neoforge.client.event;

import net.minecraft.client.renderer.state.level.LevelRenderState;
import net.neoforged.bus.api.Event;

public abstract class RenderLevelStageEvent extends Event {
    private final LevelRenderState state;

    protected RenderLevelStageEvent(LevelRenderState state) { this.state = state; }

    public LevelRenderState getLevelRenderState() { return state; }

    public static final class AfterSky extends RenderLevelStageEvent {
        public AfterSky(LevelRenderState state) { super(state); }
    }

    public static final class AfterOpaqueBlocks extends RenderLevelStageEvent {
        public AfterOpaqueBlocks(LevelRenderState state) { super(state); }
    }
}
