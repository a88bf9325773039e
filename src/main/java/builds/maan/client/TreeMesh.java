package builds.maan.client;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.blaze3d.PrimitiveTopology;
import com.mojang.blaze3d.buffers.GpuBuffer;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.ByteBufferBuilder;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.MeshData;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.io.InputStreamReader;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.resources.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A baked tree model, loaded at runtime from a shape file under {@code trees/}. It holds the
 * bark and leaf quads of one design, the bark and leaf textures, and the outline's reach and
 * height. GPU buffers are uploaded on first use.
 */
public final class TreeMesh {

    /** How many design variants each species holds ({@code trees/<species>_<variant>.json}). */
    public static final int VARIANTS = 3;

    /** The vertex format of both bark and leaves. */
    public static final VertexFormat FORMAT = DefaultVertexFormat.POSITION_TEX_COLOR_NORMAL;

    /** The widest footprint any branch reaches from the stem, in blocks. */
    public static final float WIDEST = 4.0f;

    /** Floats per vertex: position, UV, normal. */
    private static final int STRIDE = 8;

    private static final Logger LOG = LoggerFactory.getLogger("maanbuilds");

    /** One entry per {@code species_variant}: the mesh, or empty if it could not be loaded. */
    private static final Map<String, Optional<TreeMesh>> LOADED = new ConcurrentHashMap<>();

    /**
     * One design's geometry as flat float arrays, STRIDE floats per vertex and four vertices per
     * quad. Each array gets its GPU buffer only when first asked for.
     */
    public static final class Detail {

        private final float[] bark, leaves;
        private GpuBuffer barkBuffer, leafBuffer;

        Detail(float[] bark, float[] leaves) {
            this.bark = bark;
            this.leaves = leaves;
        }

        public int barkQuads() {
            // Integer division ignores a trailing partial quad. For example, 330 floats give 330 /
            // 32 = 10 quads.
            return bark.length / (STRIDE * 4);
        }

        public int leafQuads() {
            return leaves.length / (STRIDE * 4);
        }

        public int quads() {
            return barkQuads() + leafQuads();
        }

        /** The bark, as a persistent buffer uploaded on first use &mdash; or null, barkless. */
        public GpuBuffer bark() {
            // An empty array is never uploaded, so this stays null for a design with no bark, and
            // callers must allow for that.
            if (barkBuffer == null && bark.length > 0) barkBuffer = upload(bark, false);
            return barkBuffer;
        }

        /** The foliage, as a persistent buffer uploaded on first use &mdash; or null, bare. */
        public GpuBuffer leaves() {
            if (leafBuffer == null && leaves.length > 0) leafBuffer = upload(leaves, true);
            return leafBuffer;
        }

        /** Release GPU buffers owned by this detail. */
        void close() {
            if (barkBuffer != null) barkBuffer.close();
            if (leafBuffer != null) leafBuffer.close();
            // Clearing the fields means a later bark() or leaves() call uploads a fresh buffer
            // rather than returning a closed one.
            barkBuffer = null;
            leafBuffer = null;
        }
    }

    private final Identifier bark, leaves;
    private final Detail shape;
    private final int trunk;
    private final float reach, height;

    private TreeMesh(Identifier bark, Identifier leaves, Detail shape, int trunk, float reach,
            float height) {
        this.bark = bark;
        this.leaves = leaves;
        this.shape = shape;
        this.trunk = trunk;
        this.reach = reach;
        this.height = height;
    }

    public Identifier bark() { return bark; }

    public Identifier leaves() { return leaves; }

    /** Widest horizontal reach of the outline, blocks (leaf and branch tips). */
    public float reach() { return reach; }

    /** Height of the outline, ground to crown. */
    public float height() { return height; }

    /** The mesh of this design. */
    public Detail shape() { return shape; }

    /** Bark quads at the head of the bark buffer that belong to the trunk. */
    public int trunk() { return trunk; }

    /** The shape bundle for {@code species} and design {@code variant}, or null. */
    public static TreeMesh get(String species, int variant) {
        // A failed load is cached as empty too, so a missing or broken file is logged once and not
        // retried until forget(). Keys look like "oak_2".
        return LOADED.computeIfAbsent(species + "_" + variant, TreeMesh::load).orElse(null);
    }

    /** Drop every shape and its buffers; they load again on next use. */
    public static void forget() {
        // Buffers are closed before the map is cleared, because clearing alone would drop the
        // meshes without releasing their GPU buffers.
        for (Optional<TreeMesh> mesh : LOADED.values()) {
            mesh.ifPresent(m -> m.shape.close());
        }
        LOADED.clear();
    }

    private static Optional<TreeMesh> load(String name) {
        Identifier file = Identifier.fromNamespaceAndPath("maanbuilds", "trees/" + name + ".json");
        Optional<Resource> resource = Minecraft.getInstance().getResourceManager().getResource(file);
        if (resource.isEmpty()) {
            LOG.warn("No tree shape at {}", file);
            return Optional.empty();
        }

        // Any malformed or missing field, such as a short bounds array or absent texture names,
        // lands in the catch below and yields an empty entry.
        try (InputStreamReader reader = new InputStreamReader(resource.get().open())) {
            JsonObject root = JsonParser.parseReader(reader).getAsJsonObject();
            // a file holds either a single "shape" or a "details" list whose first entry is used
            JsonObject made = root.has("shape")
                    ? root.getAsJsonObject("shape")
                    : root.getAsJsonArray("details").get(0).getAsJsonObject();
            Detail shape = new Detail(floats(made.getAsJsonArray("bark")),
                    floats(made.getAsJsonArray("leaves")));
            // Without a "trunk" count, all bark is trunk, so the renderer never drops any branches
            // for this design.
            int trunk = root.has("trunk") ? root.get("trunk").getAsInt() : shape.barkQuads();
            float[] box = floats(root.getAsJsonArray("bounds"));
            // The bounds are read as min x, y, z then max x, y, z. The reach is the farthest
            // extent along x or z from the stem. For example, bounds -2,0,-3,2.5,10,1 give reach 3
            // and height 10.
            float reach = Math.max(Math.max(-box[0], box[3]), Math.max(-box[2], box[5]));
            return Optional.of(new TreeMesh(
                    Identifier.parse(root.get("bark").getAsString()),
                    Identifier.parse(root.get("leaves").getAsString()),
                    shape, trunk, reach, box[4]));
        } catch (Exception e) {
            LOG.error("Could not read tree shape {}", file, e);
            return Optional.empty();
        }
    }

    private static float[] floats(JsonArray array) {
        float[] out = new float[array.size()];
        for (int i = 0; i < out.length; i++) out[i] = array.get(i).getAsFloat();
        return out;
    }

    /** An offset from a leaf's centre (up to 4 blocks either way) as a byte around 128. */
    private static int part(float from) {
        // This maps a -4..4 block offset onto 1..255 with 0 at 128. For example, +2 gives
        // round(63.5) + 128 = 192 and -4 gives 1. Larger offsets clamp, and the byte is never 0.
        return Math.clamp(Math.round(from / 4f * 127f) + 128, 1, 255);
    }

    private static GpuBuffer upload(float[] quads, boolean leaf) {
        int vertices = quads.length / STRIDE;
        // The buffer is sized for whole vertices only, and the loop below writes only complete
        // vertices, so trailing floats are skipped.
        try (ByteBufferBuilder bytes = ByteBufferBuilder.exactlySized(vertices * FORMAT.getVertexSize())) {
            BufferBuilder builder = new BufferBuilder(bytes, PrimitiveTopology.QUADS, FORMAT);
            float[] middle = new float[3];
            for (int at = 0; at + STRIDE <= quads.length; at += STRIDE) {
                // bark stays white
                int r = 255, g = 255, b = 255;
                if (leaf) {
                    // A quad spans 32 floats, so this offset marks the first of its four vertices.
                    if (at % (STRIDE * 4) == 0) { // every fourth vertex opens a new leaf
                        for (int k = 0; k < 3; k++) {
                            // If fewer than four vertices remain, the vertex itself serves as the
                            // centre, so its offset encodes as 128.
                            middle[k] = at + STRIDE * 4 > quads.length ? quads[at + k]
                                    : (quads[at + k] + quads[at + STRIDE + k]
                                       + quads[at + STRIDE * 2 + k] + quads[at + STRIDE * 3 + k]) / 4f;
                        }
                    }
                    // leaves carry each vertex's offset from its quad's centre in the colour
                    r = part(quads[at] - middle[0]);
                    g = part(quads[at + 1] - middle[1]);
                    b = part(quads[at + 2] - middle[2]);
                }
                // alpha tells leaves (255) from bark (0)
                builder.addVertex(quads[at], quads[at + 1], quads[at + 2])
                        .setUv(quads[at + 3], quads[at + 4])
                        .setColor(r, g, b, leaf ? 255 : 0)
                        .setNormal(quads[at + 5], quads[at + 6], quads[at + 7]);
            }
            try (MeshData mesh = builder.buildOrThrow()) {
                return RenderSystem.getDevice().createBuffer(() -> "MaanBuilds tree", GpuBuffer.USAGE_VERTEX, mesh.vertexBuffer());
            }
        }
    }
}
