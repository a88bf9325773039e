// Stand-in for Minecraft's LivingEntityRenderer: extracts the state, submits the layers.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.*;
import java.util.*;
import net.minecraft.client.model.*;
import net.minecraft.client.renderer.*;
import net.minecraft.client.renderer.entity.layers.*;
import net.minecraft.client.renderer.entity.state.*;
import net.minecraft.resources.*;
import net.minecraft.util.*;
import net.minecraft.world.entity.*;

public abstract class LivingEntityRenderer<T extends Entity, S extends LivingEntityRenderState, M extends EntityModel<? super S>> implements RenderLayerParent<S, M> {
    private final List<RenderLayer<S, M>> layers = new ArrayList<>();

    protected LivingEntityRenderer(EntityRendererProvider.Context context, M model, float shadowRadius) {}

    protected void addLayer(RenderLayer<S, M> layer) { layers.add(layer); }
    public abstract Identifier getTextureLocation(S state);
    public abstract S createRenderState();

    public void extractRenderState(T entity, S state, float partialTicks) {
        state.ageInTicks = entity.tickCount + partialTicks;
        state.walkAnimationPos = entity.walkPos;
        state.walkAnimationSpeed = entity.walkSpeed;
        state.yRot = entity.yHeadRot;
        // Light is fixed at full sky; the game reads it from the level.
        state.lightCoords = LightCoordsUtil.FULL_SKY;
    }

    public void submit(T entity, float partialTicks, PoseStack poseStack, SubmitNodeCollector collector) {
        S state = createRenderState();
        extractRenderState(entity, state, partialTicks);
        // Only the layers are submitted; the game also submits the model itself before them.
        for (var layer : layers) layer.submit(poseStack, collector, state.lightCoords, state, state.yRot, state.xRot);
    }

    public static int getOverlayCoords(LivingEntityRenderState state, float whiteOverlayProgress) { return (int) (whiteOverlayProgress * 15) | 10 << 16; }
}
