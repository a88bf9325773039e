// Stand-in for Minecraft's SkyRenderState: the sky of a frame.
package net.minecraft.client.renderer.state.level;

import net.minecraft.world.level.dimension.*;

public final class SkyRenderState {
    public float starBrightness, rainBrightness, starAngle, sunAngle;
    public DimensionType.Skybox skybox;
}
