package builds.maan.client;

import com.mojang.blaze3d.PrimitiveTopology;
import com.mojang.blaze3d.buffers.GpuBuffer;
import com.mojang.blaze3d.buffers.GpuBufferSlice;
import com.mojang.blaze3d.pipeline.RenderPipeline;
import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.systems.RenderPass;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.textures.FilterMode;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.OptionalDouble;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.BindGroupLayouts;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.resources.Identifier;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RegisterRenderPipelinesEvent;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;

import org.joml.Matrix4f;
import org.joml.Vector3f;
import org.joml.Vector4f;

/**
 * Draws the trees that TreeRenderer queued this frame, once, after the solid terrain: the kept bark
 * with the bark texture, then the kept leaves, grown by the shader, with the leaf texture.
 */
@EventBusSubscriber(modid = "maanbuilds", value = Dist.CLIENT)
public final class TreeDrawer {
    private static final RenderPipeline PIPELINE = RenderPipeline.builder(RenderPipelines.MATRICES_FOG_SNIPPET)
            .withLocation(Identifier.fromNamespaceAndPath("maanbuilds", "pipeline/tree"))
            .withVertexShader(Identifier.fromNamespaceAndPath("maanbuilds", "core/tree"))
            .withFragmentShader(Identifier.fromNamespaceAndPath("maanbuilds", "core/tree"))
            .withBindGroupLayout(BindGroupLayouts.SAMPLER0)
            // Leaves are single quads, seen from both sides.
            .withCull(false)
            .withVertexBinding(0, TreeMesh.FORMAT)
            .withPrimitiveTopology(PrimitiveTopology.QUADS)
            .build();

    /** One tree to draw: how many bark and leaf quads, how far the leaves grow, where and how lit. */
    private record Tree(TreeMesh mesh, int bark, int leaves, float grown, Matrix4f place, int light) {}

    private static final List<Tree> QUEUE = new ArrayList<>();
    private static RenderSystem.AutoStorageIndexBuffer quadOrder;

    private TreeDrawer() {}

    /** Queues one tree for this frame. */
    public static void add(TreeMesh mesh, int bark, int leaves, float grown, Matrix4f place, int light) {
        QUEUE.add(new Tree(mesh, bark, leaves, grown, place, light));
    }

    @SubscribeEvent
    public static void pipelines(RegisterRenderPipelinesEvent event) {
        event.registerPipeline(PIPELINE);
    }

    @SubscribeEvent
    public static void afterOpaque(RenderLevelStageEvent.AfterOpaqueBlocks event) {
        if (QUEUE.isEmpty()) {
            return;
        }
        if (quadOrder == null) {
            quadOrder = RenderSystem.getSequentialBuffer(PrimitiveTopology.QUADS);
        }

        Minecraft minecraft = Minecraft.getInstance();
        RenderTarget target = minecraft.gameRenderer.mainRenderTarget();
        Matrix4f view = new Matrix4f(RenderSystem.getModelViewStack());

        // Every transform and the index buffer are written before the pass opens.
        GpuBufferSlice[] transforms = new GpuBufferSlice[QUEUE.size()];
        int most = 0;
        for (int i = 0; i < transforms.length; i++) {
            Tree tree = QUEUE.get(i);
            // How far the leaves grow, then the block and sky light, passed to the shader in the first column.
            Matrix4f values = new Matrix4f().setColumn(0,
                    new Vector4f(tree.grown(), (tree.light() & 0xFFFF) / 240.0F, (tree.light() >>> 16) / 240.0F, 0.0F));
            transforms[i] = RenderSystem.getDynamicUniforms().writeTransform(
                    new Matrix4f(view).mul(tree.place()), new Vector4f(1.0F, 1.0F, 1.0F, 1.0F), new Vector3f(), values);
            most = Math.max(most, Math.max(tree.bark(), tree.leaves()));
        }
        GpuBuffer index = quadOrder.getBuffer(most * 6);

        try (RenderPass pass = RenderSystem.getDevice().createCommandEncoder().createRenderPass(
                () -> "MaanBuilds trees",
                target.getColorTextureView(), Optional.empty(),
                target.getDepthTextureView(), OptionalDouble.empty())) {
            pass.setPipeline(PIPELINE);
            RenderSystem.bindDefaultUniforms(pass);
            pass.setIndexBuffer(index, quadOrder.type());

            for (int i = 0; i < transforms.length; i++) {
                Tree tree = QUEUE.get(i);
                pass.setUniform("DynamicTransforms", transforms[i]);
                draw(minecraft, pass, tree.mesh().shape().bark(), tree.mesh().bark(), tree.bark());
                draw(minecraft, pass, tree.mesh().shape().leaves(), tree.mesh().leaves(), tree.leaves());
            }
        }

        QUEUE.clear();
    }

    /** The first {@code quads} quads of a buffer, with the texture; nothing for a missing buffer. */
    private static void draw(Minecraft minecraft, RenderPass pass, GpuBuffer shape, Identifier texture, int quads) {
        if (shape == null || quads <= 0) {
            return;
        }
        pass.bindTexture("Sampler0", minecraft.getTextureManager().getTexture(texture).getTextureView(),
                RenderSystem.getSamplerCache().getRepeat(FilterMode.LINEAR));
        pass.setVertexBuffer(0, shape.slice());
        pass.drawIndexed(quads * 6, 1, 0, 0, 0);
    }
}
