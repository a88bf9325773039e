/*
 * Draws a picture on a sphere around the camera after the vanilla overworld sky, fading it with
 * the star and rain brightness. The first frame that passes the brightness check builds the
 * sphere's vertex buffer and fetches the shared quad index buffer, and both are kept in static
 * fields from then on. Each frame pushes a rotation that follows the star angle onto the
 * model-view stack. It writes the colour and alpha into the dynamic transforms and draws the
 * sphere with the celestial pipeline in its own render pass. It then pops the stack.
 */
package builds.maan.client;

import com.mojang.blaze3d.PrimitiveTopology;
import com.mojang.blaze3d.buffers.GpuBuffer;
import com.mojang.blaze3d.buffers.GpuBufferSlice;
import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.systems.RenderPass;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.textures.FilterMode;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.ByteBufferBuilder;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.MeshData;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.util.Optional;
import java.util.OptionalDouble;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.client.renderer.state.level.SkyRenderState;
import net.minecraft.client.renderer.texture.AbstractTexture;
import net.minecraft.resources.Identifier;
import net.minecraft.util.Mth;
import net.minecraft.world.level.dimension.DimensionType;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;

import org.joml.Matrix4f;
import org.joml.Matrix4fStack;
import org.joml.Vector4f;

@EventBusSubscriber(modid = "maanbuilds", value = Dist.CLIENT)
public final class NightSky {
    /**
     * Texture laid over the whole sphere, wrapped once around and once from the bottom pole to the
     * top.
     */
    private static final Identifier PICTURE = Identifier.fromNamespaceAndPath("maanbuilds", "textures/environment/night_sky.png");

    /**
     * Distance of every vertex from the camera-centred origin.
     */
    private static final float RADIUS = 100.0F;
    /**
     * Columns around the vertical axis and rows from pole to pole; the sphere has AROUND times UP
     * cells.
     */
    private static final int AROUND = 64;
    private static final int UP = 32;

    /**
     * These three are filled together on the first drawn frame and are never reset, so the mesh is
     * built once.
     */
    private static RenderSystem.AutoStorageIndexBuffer quadOrder;
    private static GpuBuffer ball;
    private static int indices;

    private NightSky() {
    }

    @SubscribeEvent
    public static void afterSky(RenderLevelStageEvent.AfterSky event) {
        // Reuse the star brightness the vanilla stars use; rain dims the stars, so it dims the picture too.
        SkyRenderState sky = event.getLevelRenderState().skyRenderState;
        // Both factors multiply, so stars at 0.5 under rain brightness 0.6 give 0.3, and the
        // colour below becomes 0.6.
        float bright = sky.starBrightness * sky.rainBrightness;
        // Skipping here also keeps the mesh from being built until the sky is first visible.
        if (sky.skybox != DimensionType.Skybox.OVERWORLD || bright <= 0.001F) {
            return;
        }

        // The picture's colour is twice the star brightness, capped at full.
        float colour = Math.min(1.0F, bright * 2.0F);

        // build has to run before getBuffer below, since it is what sets indices.
        if (ball == null) {
            ball = build();
            quadOrder = RenderSystem.getSequentialBuffer(PrimitiveTopology.QUADS);
        }

        Minecraft minecraft = Minecraft.getInstance();
        AbstractTexture picture = minecraft.getTextureManager().getTexture(PICTURE);
        RenderTarget target = minecraft.gameRenderer.mainRenderTarget();

        // The push here and the pop at the end bracket the rotation, so it does not leak into
        // later drawing.
        Matrix4fStack view = RenderSystem.getModelViewStack();
        view.pushMatrix();

        // Turn with the sky's star angle so the picture moves along with the stars.
        view.rotateY(-Mth.PI / 2.0F);
        view.rotateX(sky.starAngle);

        // Brightness goes in the colour, the star brightness in the alpha.
        GpuBufferSlice transforms = RenderSystem.getDynamicUniforms()
                .writeTransform(new Matrix4f(view), new Vector4f(colour, colour, colour, bright));
        // Asks the shared sequential buffer for enough quad indices to cover indices entries.
        GpuBuffer index = quadOrder.getBuffer(indices);

        // Both clear values are empty, so the pass draws over the sky already in the colour and
        // depth targets.
        try (RenderPass pass = RenderSystem.getDevice().createCommandEncoder().createRenderPass(
                () -> "Night sky",
                target.getColorTextureView(), Optional.empty(),
                target.getDepthTextureView(), OptionalDouble.empty())) {
            pass.setPipeline(RenderPipelines.CELESTIAL);

            RenderSystem.bindDefaultUniforms(pass);
            pass.setUniform("DynamicTransforms", transforms);

            // A repeating sampler, so the u seam at one full turn joins smoothly.
            pass.bindTexture("Sampler0", picture.getTextureView(), RenderSystem.getSamplerCache().getRepeat(FilterMode.LINEAR));
            pass.setVertexBuffer(0, ball.slice());
            pass.setIndexBuffer(index, quadOrder.type());
            // With 64 by 32 cells written twice, this draws 4096 quads, which is 24576 indices.
            pass.drawIndexed(indices, 1, 0, 0, 0);
        }

        view.popMatrix();
    }

    /**
     * Builds a ball of quads around the camera with the picture laid over it.
     */
    @SuppressWarnings("resource")
    private static GpuBuffer build() {
        // Position and texture coordinates only; colour comes from the uniform written per frame.
        VertexFormat format = DefaultVertexFormat.POSITION_TEX;
        // Every quad is written twice, once in each winding.
        int quads = AROUND * UP * 2;

        // Sized for exactly four vertices per quad, matching the two loops of four writes below.
        try (ByteBufferBuilder bytes = ByteBufferBuilder.exactlySized(quads * 4 * format.getVertexSize())) {
            BufferBuilder builder = new BufferBuilder(bytes, PrimitiveTopology.QUADS, format);

            // Row i spans from point i to i + 1, so the last row reaches i equal to UP, the top
            // pole.
            for (int i = 0; i < UP; i++) {
                for (int j = 0; j < AROUND; j++) {
                    // Both windings, so the quad shows from either side whatever gets culled.
                    float[][] corner = {
                        point(i, j), point(i, j + 1), point(i + 1, j + 1), point(i + 1, j)
                    };

                    for (int k = 0; k < 4; k++) {
                        builder.addVertex(corner[k][0], corner[k][1], corner[k][2]).setUv(corner[k][3], corner[k][4]);
                    }

                    // Same four corners in reverse, giving the opposite winding.
                    for (int k = 3; k >= 0; k--) {
                        builder.addVertex(corner[k][0], corner[k][1], corner[k][2]).setUv(corner[k][3], corner[k][4]);
                    }
                }
            }

            // Each quad takes six indices, as two triangles from the sequential quad buffer.
            indices = quads * 6;

            // The mesh is closed once the GPU vertex buffer has been created from its data.
            try (MeshData mesh = builder.buildOrThrow()) {
                return RenderSystem.getDevice().createBuffer(() -> "Night sky ball", GpuBuffer.USAGE_VERTEX, mesh.vertexBuffer());
            }
        }
    }

    /**
     * Returns x, y, z, u, v for grid corner (i, j). Elevation runs from 0 to 1 over the rows,
     * giving an angle from minus a half pi to a half pi. So i = 0 is the bottom pole at y = -100,
     * and i = 16 is the horizon at y = 0. At j = 16 the turn is a half pi, so a horizon point sits
     * at x = 0, z = 100 with u = 0.25 and v = 0.5.
     */
    private static float[] point(int i, int j) {
        float elevation = i / (float) UP;
        float round = j / (float) AROUND;
        float up = (elevation - 0.5F) * Mth.PI;
        float turn = round * Mth.TWO_PI;

        return new float[] {
            Mth.cos(up) * Mth.cos(turn) * RADIUS,
            Mth.sin(up) * RADIUS,
            Mth.cos(up) * Mth.sin(turn) * RADIUS,
            round,
            elevation
        };
    }
}
