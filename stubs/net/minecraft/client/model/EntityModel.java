// Stand-in for Minecraft's EntityModel: an entity's model of parts.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.*;
import net.minecraft.client.renderer.entity.state.*;

public abstract class EntityModel<T extends LivingEntityRenderState> {
    protected EntityModel(ModelPart root) {}
}
