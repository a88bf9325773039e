/*
 * Lays painted pictures over the overworld sky, changing to the next picture once a day with a
 * crossfade, through a custom translucent pipeline with culling off. The pipeline is registered at
 * startup. Each sky draw then builds the dome and overhead patch meshes once, on first use. It
 * picks the current and previous picture from the overworld clock and a slow spin from the game
 * time. It takes a tint from Clouds.colour warmed toward red near sunrise and sunset. Each picture
 * is drawn as the dome and then the patch, each in its own render pass, with a pushed rotation
 * that is popped afterwards.
 */
package builds.maan.client;

import com.mojang.blaze3d.PrimitiveTopology;
import com.mojang.blaze3d.buffers.GpuBuffer;
import com.mojang.blaze3d.buffers.GpuBufferSlice;
import com.mojang.blaze3d.pipeline.BlendFunction;
import com.mojang.blaze3d.pipeline.ColorTargetState;
import com.mojang.blaze3d.pipeline.RenderPipeline;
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
import net.minecraft.client.renderer.BindGroupLayouts;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.client.renderer.state.level.LevelRenderState;
import net.minecraft.client.renderer.state.level.SkyRenderState;
import net.minecraft.client.renderer.texture.AbstractTexture;
import net.minecraft.resources.Identifier;
import net.minecraft.util.ARGB;
import net.minecraft.util.Mth;
import net.minecraft.world.level.dimension.DimensionType;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RegisterRenderPipelinesEvent;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;

import org.joml.Matrix4f;
import org.joml.Matrix4fStack;
import org.joml.Vector3f;
import org.joml.Vector4f;

/**
 * Hand painted skies laid over the overworld sky, one a day in turn, each on a dome with an
 * overhead patch. The vanilla sky is still drawn underneath.
 */
@EventBusSubscriber(modid = "maanbuilds", value = Dist.CLIENT)
public final class PaintedSky {
    /** The skies in the order they follow each other, one a day. */
    private static final String[] SKIES = {"fair", "towers", "broken"};

    /**
     * Every dome and patch vertex lies this far from the origin.
     */
    private static final float RADIUS = 100.0F;
    /**
     * Columns around the dome, shared with the patch, and rows from BELOW up to the zenith.
     */
    private static final int AROUND = 96;
    private static final int UP = 24;

    /** Degrees below the horizon where the dome starts. */
    private static final float BELOW = -4.0F;

    /** Degrees the sky turns a tick. */
    private static final float TURN = 0.022F;

    /**
     * Ticks in one day of the overworld clock; picture changes step by this.
     */
    private static final int DAY = 24000;

    /** Time of day when the next sky fades in. */
    private static final int CHANGE_AT = 18000;

    /** Ticks the fade from one sky to the next takes. */
    private static final int CHANGE_FOR = 1600;

    /**
     * Translucent blending lets the vanilla sky show through, and with culling off the single
     * winding per quad shows from inside.
     */
    private static final RenderPipeline PIPELINE = RenderPipeline.builder(RenderPipelines.MATRICES_FOG_SNIPPET)
            .withLocation(Identifier.fromNamespaceAndPath("maanbuilds", "pipeline/painted_sky"))
            .withVertexShader(Identifier.fromNamespaceAndPath("maanbuilds", "core/painted_sky"))
            .withFragmentShader(Identifier.fromNamespaceAndPath("maanbuilds", "core/painted_sky"))
            .withBindGroupLayout(BindGroupLayouts.SAMPLER0)
            .withColorTargetState(new ColorTargetState(BlendFunction.TRANSLUCENT))
            .withCull(false)
            .withVertexBinding(0, DefaultVertexFormat.POSITION_TEX)
            .withPrimitiveTopology(PrimitiveTopology.QUADS)
            .build();

    /** Degrees down from straight up that the overhead patch reaches. */
    private static final float PATCH = 38.0F;

    /**
     * Filled together on the first drawn frame; indices and patchIndices are set by build and
     * buildPatch.
     */
    private static GpuBuffer dome;
    private static GpuBuffer patch;
    private static int indices;
    private static int patchIndices;
    private static RenderSystem.AutoStorageIndexBuffer quadOrder;

    private PaintedSky() {}

    /**
     * Registering makes PIPELINE usable by the render passes in draw.
     */
    @SubscribeEvent
    public static void pipelines(RegisterRenderPipelinesEvent event) {
        event.registerPipeline(PIPELINE);
    }

    /**
     * LOW priority runs this after handlers of the same event at normal priority, so the painting
     * lands on top of them.
     */
    @SubscribeEvent(priority = EventPriority.LOW)
    public static void afterSky(RenderLevelStageEvent.AfterSky event) {
        LevelRenderState state = event.getLevelRenderState();
        SkyRenderState sky = state.skyRenderState;
        int colour = Clouds.colour();
        Minecraft minecraft = Minecraft.getInstance();

        // A Clouds colour of 0 turns the painting off, and the level check guards the clock and
        // rain reads below.
        if (!Settings.paintedSky || colour == 0 || sky.skybox != DimensionType.Skybox.OVERWORLD || minecraft.level == null) {
            return;
        }

        // Both meshes and the index buffer must exist before draw, which uses indices and
        // patchIndices.
        if (dome == null) {
            dome = build();
            patch = buildPatch();
            quadOrder = RenderSystem.getSequentialBuffer(PrimitiveTopology.QUADS);
        }

        float partial = minecraft.getDeltaTracker().getGameTimeDeltaPartialTick(false);
        float rain = minecraft.level.getRainLevel(partial);

        // Shifting by CHANGE_AT makes each sky's day begin at 18000. At time 18000, day is 0
        // (fair) and into is 0, so broken fades out. At 18800, into is 0.5 and both are drawn at
        // half. From 19600 only fair is drawn. floorMod keeps times below 18000 valid: time 0
        // gives shifted -18000, day 2 and into 3.75.
        long time = minecraft.level.getOverworldClockTime();
        long shifted = time - CHANGE_AT;
        int day = Math.floorMod(Math.floorDiv(shifted, DAY), SKIES.length);
        float into = Math.floorMod(shifted, DAY) / (float) CHANGE_FOR;
        // In 180000 ticks the sky turns 11 whole times round, so the turn wraps there unseen.
        float turn = (float) Math.toRadians(((state.gameTime % 180000L) + partial) * TURN);

        // With the sun near the horizon, warm the tint toward red.
        float up = Mth.cos(sky.sunAngle);
        // low is 1 with the sun at the horizon (cos 0) and falls to 0 once the cosine's size
        // reaches 0.35. For example, 0.175 gives 0.5.
        float low = Mth.clamp(1.0F - Math.abs(up) / 0.35F, 0.0F, 1.0F);
        Vector4f tint = ARGB.vector4fFromARGB32(colour);
        // Red is kept while green and blue are scaled. At low 0.5 they are scaled by 0.9 and 0.81,
        // and at low 1 by 0.8 and 0.62.
        tint.mul(1.0F, Mth.lerp(low, 1.0F, 0.8F), Mth.lerp(low, 1.0F, 0.62F), 1.0F);
        // Alpha is fixed at 1; fading is carried separately as strength.
        tint.w = 1.0F;

        // Inside the first CHANGE_FOR ticks of a day, the old and new pictures are drawn with
        // strengths that add up to 1.
        if (into < 1.0F) {
            int previous = Math.floorMod(day - 1, SKIES.length);
            // Previous is drawn first, so the incoming sky blends over it.
            draw(minecraft, SKIES[previous], turn + 1.7F * (previous % 2), tint, 1.0F - into, rain);
            draw(minecraft, SKIES[day], turn + 1.7F * (day % 2), tint, into, rain);
        } else {
            // Every other sky is turned a further 1.7 radians.
            draw(minecraft, SKIES[day], turn + 1.7F * (day % 2), tint, 1.0F, rain);
        }
    }

    /**
     * Each picture is two draws: the dome with overhead 0, then the patch with the texture named
     * name plus _overhead and overhead 1.
     */
    private static void draw(Minecraft minecraft, String name, float turn, Vector4f tint, float strength, float rain) {
        draw(minecraft, name, dome, indices, 0.0F, turn, tint, strength, rain);
        draw(minecraft, name + "_overhead", patch, patchIndices, 1.0F, turn, tint, strength, rain);
    }

    @SuppressWarnings("resource")
    private static void draw(Minecraft minecraft, String name, GpuBuffer shape, int count,
            float overhead, float turn, Vector4f tint, float strength, float rain) {
        // The texture is looked up from the name on each draw, e.g. fair becomes
        // textures/environment/sky/fair.png.
        AbstractTexture picture = minecraft.getTextureManager()
                .getTexture(Identifier.fromNamespaceAndPath("maanbuilds", "textures/environment/sky/" + name + ".png"));
        RenderTarget target = minecraft.gameRenderer.mainRenderTarget();

        Matrix4fStack view = RenderSystem.getModelViewStack();
        view.pushMatrix();
        // Spins the picture about the vertical axis by the angle from afterSky.
        view.rotateY(turn);

        // Rain, fade strength and whether this is the overhead patch, passed to the shader in the first column.
        Matrix4f values = new Matrix4f()
                .setColumn(0, new Vector4f(rain, strength, overhead, 0.0F));

        GpuBufferSlice transforms = RenderSystem.getDynamicUniforms()
                .writeTransform(new Matrix4f(view), tint, new Vector3f(), values);
        // Enough sequential quad indices for count entries, i.e. the given mesh's index count.
        GpuBuffer index = quadOrder.getBuffer(count);

        // No clear values, so each pass blends onto what is already drawn.
        try (RenderPass pass = RenderSystem.getDevice().createCommandEncoder().createRenderPass(
                () -> "MaanBuilds painted sky",
                target.getColorTextureView(), Optional.empty(),
                target.getDepthTextureView(), OptionalDouble.empty())) {
            pass.setPipeline(PIPELINE);

            RenderSystem.bindDefaultUniforms(pass);
            pass.setUniform("DynamicTransforms", transforms);

            pass.bindTexture("Sampler0", picture.getTextureView(), RenderSystem.getSamplerCache().getRepeat(FilterMode.LINEAR));
            pass.setVertexBuffer(0, shape.slice());
            pass.setIndexBuffer(index, quadOrder.type());
            pass.drawIndexed(count, 1, 0, 0, 0);
        }

        view.popMatrix();
    }

    /**
     * Builds the dome, from a little below the horizon up to straight overhead.
     */
    @SuppressWarnings("resource")
    private static GpuBuffer build() {
        // 96 by 24 gives 2304 quads and 13824 indices.
        VertexFormat format = DefaultVertexFormat.POSITION_TEX;
        int quads = AROUND * UP;

        try (ByteBufferBuilder bytes = ByteBufferBuilder.exactlySized(quads * 4 * format.getVertexSize())) {
            BufferBuilder builder = new BufferBuilder(bytes, PrimitiveTopology.QUADS, format);

            // Row i joins angles i and i + 1, so the top row reaches straight overhead.
            for (int i = 0; i < UP; i++) {
                for (int j = 0; j < AROUND; j++) {
                    put(builder, i, j);
                    put(builder, i, j + 1);
                    put(builder, i + 1, j + 1);
                    put(builder, i + 1, j);
                }
            }

            // Six indices per quad, read back by draw for the dome.
            indices = quads * 6;

            try (MeshData mesh = builder.buildOrThrow()) {
                return RenderSystem.getDevice().createBuffer(() -> "MaanBuilds sky dome", GpuBuffer.USAGE_VERTEX, mesh.vertexBuffer());
            }
        }
    }

    /** Builds the overhead patch, a cap around straight up with the picture laid on it as a disc. */
    @SuppressWarnings("resource")
    private static GpuBuffer buildPatch() {
        // Ten rings out from the zenith give 960 quads and 5760 indices.
        VertexFormat format = DefaultVertexFormat.POSITION_TEX;
        int rings = 10;
        int quads = AROUND * rings;

        try (ByteBufferBuilder bytes = ByteBufferBuilder.exactlySized(quads * 4 * format.getVertexSize())) {
            BufferBuilder builder = new BufferBuilder(bytes, PrimitiveTopology.QUADS, format);

            for (int i = 0; i < rings; i++) {
                for (int j = 0; j < AROUND; j++) {
                    int[][] corners = {{i, j}, {i, j + 1}, {i + 1, j + 1}, {i + 1, j}};

                    for (int[] c : corners) {
                        // out runs from 0 at the zenith to 1 at the rim PATCH degrees down. Ring 5
                        // gives out 0.5, 19 degrees from straight up, at height about 94.6.
                        float out = c[0] / (float) rings;
                        float from = (float) Math.toRadians(out * PATCH);
                        float round = c[1] / (float) AROUND * Mth.TWO_PI;

                        // The texture coordinates trace a disc of radius 0.5 about the texture
                        // centre. At out 0 every corner meets at the centre, so the innermost
                        // quads close to triangles.
                        builder.addVertex(Mth.sin(from) * Mth.cos(round) * RADIUS, Mth.cos(from) * RADIUS, Mth.sin(from) * Mth.sin(round) * RADIUS)
                                .setUv(0.5F + out * 0.5F * Mth.cos(round), 0.5F + out * 0.5F * Mth.sin(round));
                    }
                }
            }

            patchIndices = quads * 6;

            try (MeshData mesh = builder.buildOrThrow()) {
                return RenderSystem.getDevice().createBuffer(() -> "MaanBuilds sky patch", GpuBuffer.USAGE_VERTEX, mesh.vertexBuffer());
            }
        }
    }

    /**
     * Maps row i linearly from BELOW to 90 degrees. Row 12 is at -4 + 94 * 12 / 24 = 43 degrees,
     * giving v = 1 - 43/90, about 0.52. Row 0 gives v of about 1.04, which the repeating sampler
     * wraps, and the zenith gives v 0.
     */
    private static void put(BufferBuilder builder, int i, int j) {
        float degrees = BELOW + (90.0F - BELOW) * i / UP;
        float up = (float) Math.toRadians(degrees);
        float round = j / (float) AROUND * Mth.TWO_PI;

        builder.addVertex(Mth.cos(up) * Mth.cos(round) * RADIUS, Mth.sin(up) * RADIUS, Mth.cos(up) * Mth.sin(round) * RADIUS)
                .setUv(j / (float) AROUND, 1.0F - degrees / 90.0F);
    }
}
