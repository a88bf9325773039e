// Stand-in for Minecraft's BlockEntityRenderState: what a frame draws of a block entity, only what maanbuilds calls.
package net.minecraft.client.renderer.blockentity.state;

public class BlockEntityRenderState {
    public int lightCoords;
}
