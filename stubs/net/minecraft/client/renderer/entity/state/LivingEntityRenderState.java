// Stand-in for Minecraft's LivingEntityRenderState: a living entity to draw.
package net.minecraft.client.renderer.entity.state;

public class LivingEntityRenderState {
    public boolean isInvisible, isBaby;
    public float walkAnimationPos, walkAnimationSpeed, ageInTicks, ageScale = 1, yRot, xRot;
    public int lightCoords;
}
