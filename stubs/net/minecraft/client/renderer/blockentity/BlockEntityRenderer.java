// Stand-in for Minecraft's BlockEntityRenderer: extracts a block entity's render state and submits it, only what maanbuilds calls.
package net.minecraft.client.renderer.blockentity;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.blockentity.state.BlockEntityRenderState;
import net.minecraft.client.renderer.feature.ModelFeatureRenderer;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.util.LightCoordsUtil;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.*;
import org.jspecify.annotations.Nullable;

public interface BlockEntityRenderer<T extends BlockEntity, S extends BlockEntityRenderState> {
    S createRenderState();
    void submit(S state, PoseStack poseStack, SubmitNodeCollector collector, CameraRenderState camera);
    AABB getRenderBoundingBox(T blockEntity);
    boolean shouldRender(T blockEntity, Vec3 cameraPosition);

    default void extractRenderState(T blockEntity, S state, float partialTicks, Vec3 cameraPosition, ModelFeatureRenderer.@Nullable CrumblingOverlay breakProgress) {
        state.lightCoords = LightCoordsUtil.FULL_SKY;
    }
}
