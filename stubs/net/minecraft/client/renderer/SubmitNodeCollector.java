// Stand-in for Minecraft's SubmitNodeCollector: runs custom geometry into GEOMETRY.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.*;
import java.util.*;
import net.minecraft.client.renderer.rendertype.*;

public class SubmitNodeCollector {
    public static final Map<RenderType, VertexConsumer.Recorder> GEOMETRY = new LinkedHashMap<>();

    public interface CustomGeometryRenderer { void render(PoseStack.Pose pose, VertexConsumer consumer); }

    /**
     * Runs the renderer at once into GEOMETRY, where the game's collector queues it for a later
     * pass.
     */
    public void submitCustomGeometry(PoseStack poseStack, RenderType type, CustomGeometryRenderer renderer) {
        renderer.render(poseStack.last(), GEOMETRY.computeIfAbsent(type, t -> new VertexConsumer.Recorder()));
    }
}
