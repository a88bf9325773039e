// Stand-in for Minecraft's EntityModel: an entity's model of parts, only what maanbuilds calls.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;

public abstract class EntityModel<T extends LivingEntityRenderState> {
    protected EntityModel(ModelPart root) {}
}
