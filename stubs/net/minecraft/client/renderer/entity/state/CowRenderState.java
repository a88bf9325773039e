// Stand-in for Minecraft's CowRenderState: a cow to draw.
package net.minecraft.client.renderer.entity.state;

import net.minecraft.world.entity.animal.cow.*;

public class CowRenderState extends LivingEntityRenderState {
    public CowVariant variant;
}
