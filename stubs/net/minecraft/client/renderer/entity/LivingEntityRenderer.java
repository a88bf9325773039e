// Stand-in for Minecraft's LivingEntityRenderer: extracts an entity's render state and submits its layers, only what maanbuilds calls.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.*;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.resources.Identifier;
import net.minecraft.util.LightCoordsUtil;
import net.minecraft.world.entity.Entity;

public abstract class LivingEntityRenderer<T extends Entity, S extends LivingEntityRenderState, M extends EntityModel<? super S>> implements RenderLayerParent<S, M> {
    private final List<RenderLayer<S, M>> layers = new ArrayList<>();

    protected LivingEntityRenderer(EntityRendererProvider.Context context, M model, float shadowRadius) {}

    protected boolean addLayer(RenderLayer<S, M> layer) { return layers.add(layer); }
    public abstract Identifier getTextureLocation(S state);
    public abstract S createRenderState();

    public void extractRenderState(T entity, S state, float partialTicks) {
        state.isInvisible = entity.invisible;
        state.isBaby = entity.baby;
        state.ageScale = entity.baby ? 0.5F : 1;
        state.ageInTicks = entity.tickCount + partialTicks;
        state.walkAnimationPos = entity.walkPos;
        state.walkAnimationSpeed = entity.walkSpeed;
        state.yRot = entity.yHeadRot;
        state.xRot = entity.xRot;
        state.lightCoords = LightCoordsUtil.FULL_SKY;
    }

    public S submit(T entity, float partialTicks, PoseStack poseStack, SubmitNodeCollector collector) {
        S state = createRenderState();
        extractRenderState(entity, state, partialTicks);
        for (RenderLayer<S, M> layer : layers) layer.submit(poseStack, collector, state.lightCoords, state, state.yRot, state.xRot);
        return state;
    }

    public static int getOverlayCoords(LivingEntityRenderState state, float whiteOverlayProgress) { return (int) (whiteOverlayProgress * 15) | 10 << 16; }
}
