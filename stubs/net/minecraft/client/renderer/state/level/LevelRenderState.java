// Stand-in for Minecraft's LevelRenderState: the level to draw.
package net.minecraft.client.renderer.state.level;

public final class LevelRenderState {
    public final SkyRenderState skyRenderState = new SkyRenderState();
    public long gameTime;
}
