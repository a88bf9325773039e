// Stand-in for Minecraft's LevelRenderState: what a frame draws of the level, only what maanbuilds calls.
package net.minecraft.client.renderer.state.level;

public final class LevelRenderState {
    public final SkyRenderState skyRenderState = new SkyRenderState();
    public long gameTime;
}
