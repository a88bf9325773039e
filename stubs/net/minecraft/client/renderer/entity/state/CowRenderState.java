// Stand-in for Minecraft's CowRenderState: what a frame draws of a cow, only what maanbuilds calls.
package net.minecraft.client.renderer.entity.state;

import net.minecraft.world.entity.animal.cow.CowVariant;

public class CowRenderState extends LivingEntityRenderState {
    public CowVariant variant;
}
