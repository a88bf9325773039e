// Stand-in for Minecraft's BlockEntityRenderState: a block entity to draw.
package net.minecraft.client.renderer.blockentity.state;

public class BlockEntityRenderState {
    public int lightCoords;
}
