// Stand-in for Minecraft's BlockEntityRenderer: extracts a state and submits it.
package net.minecraft.client.renderer.blockentity;

import com.mojang.blaze3d.vertex.*;
import net.minecraft.client.renderer.*;
import net.minecraft.client.renderer.blockentity.state.*;
import net.minecraft.client.renderer.feature.*;
import net.minecraft.client.renderer.state.level.*;
import net.minecraft.util.*;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.phys.*;
import org.jspecify.annotations.*;

public interface BlockEntityRenderer<T extends BlockEntity, S extends BlockEntityRenderState> {
    S createRenderState();
    void submit(S state, PoseStack poseStack, SubmitNodeCollector collector, CameraRenderState camera);
    AABB getRenderBoundingBox(T blockEntity);
    boolean shouldRender(T blockEntity, Vec3 cameraPosition);

    /**
     * Only sets full-sky light; the game also records position, state, type, breaking progress and
     * level light.
     */
    default void extractRenderState(T blockEntity, S state, float partialTicks, Vec3 cameraPosition, ModelFeatureRenderer.@Nullable CrumblingOverlay breakProgress) {
        state.lightCoords = LightCoordsUtil.FULL_SKY;
    }
}
