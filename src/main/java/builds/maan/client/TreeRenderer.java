package builds.maan.client;

import builds.maan.TreeBlock;
import builds.maan.TreeBlockEntity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.feature.ModelFeatureRenderer;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.core.BlockPos;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;
import org.jspecify.annotations.Nullable;

/** Draws the tree of a tree block. */
public class TreeRenderer implements BlockEntityRenderer<TreeBlockEntity, TreeRenderState> {

    /** Blocks from the camera where every tree is drawn whole. */
    private static final double WHOLE = 20;

    /** Blocks from the camera where a tree is at its sparsest. */
    private static final double LEAST = 110;

    /** The share of leaf quads kept at the sparsest. */
    private static final float FEWEST = 0.35f;

    /** The most the kept leaves grow to make up for the dropped ones. */
    private static final float GROWN = 1.4f;

    /** Share of the fade over which the branches beyond the trunk drop out. */
    private static final float BARE = 0.6f;

    /** The most a tall tree stretches the fade distances. */
    private static final double MOST_STRETCH = 1.8;

    /** The largest size nudge, reserved in the bounding box. */
    private static final float BIGGEST = 1.15f;

    /** Trees this tall or lower count as bushes. */
    private static final float BUSH = 5f;

    /** Blocks out to which bushes are drawn at the lowest detail setting. */
    private static final double BUSH_RANGE = 64;

    public TreeRenderer(BlockEntityRendererProvider.Context context) {}

    @Override
    public TreeRenderState createRenderState() {
        return new TreeRenderState();
    }

    /** The species of the tree block, or oak if the block is not one. */
    private static String speciesOf(TreeBlockEntity tree) {
        return tree.getBlockState().getBlock() instanceof TreeBlock block ? block.species() : "oak";
    }

    /** Which of a species' design variants stands here &mdash; fixed per position. */
    private static int variantAt(BlockPos pos) {
        // This shifts past the low bits so the variant draws on different seed bits from the spin
        // (bits 16..25) and the size (bits 28..35). floorMod keeps the result in 0..VARIANTS-1
        // even for a negative seed.
        return (int) Math.floorMod(Mth.getSeed(pos) >> 8, TreeMesh.VARIANTS);
    }

    @Override
    public void extractRenderState(TreeBlockEntity tree, TreeRenderState state, float partialTicks,
            Vec3 cameraPosition, ModelFeatureRenderer.@Nullable CrumblingOverlay breakProgress) {
        BlockEntityRenderer.super.extractRenderState(tree, state, partialTicks, cameraPosition, breakProgress);

        BlockPos pos = tree.getBlockPos();
        long seed = Mth.getSeed(pos);

        state.species = speciesOf(tree);
        state.variant = variantAt(pos);
        // a spin and a size nudge per tree, from the position's seed
        state.rotation = (seed >> 16 & 0x3FFL) / 1023f * Mth.TWO_PI;
        // Eight bits map onto 0.88..BIGGEST, so the largest nudge equals what the bounding box
        // reserves.
        state.scale = 0.88f + (seed >> 28 & 0xFFL) / 255f * (BIGGEST - 0.88f);

        // taller trees and a higher detail setting push the fade further out
        TreeMesh mesh = TreeMesh.get(state.species, state.variant);
        // Designs of height 12 or less use 1, and from about 21.6 blocks up they use MOST_STRETCH.
        double stretch = mesh == null ? 1 : Mth.clamp(mesh.height() / 12.0, 1, MOST_STRETCH);
        stretch *= Settings.treeDetail;
        double distance = Math.sqrt(pos.distToCenterSqr(cameraPosition));
        // For example, with stretch 1 at 65 blocks, far = (65 - 20) / 90 = 0.5.
        state.far = (float) Mth.clamp((distance - WHOLE * stretch) / ((LEAST - WHOLE) * stretch), 0, 1);
    }

    @Override
    public void submit(TreeRenderState state, PoseStack poseStack, SubmitNodeCollector collector,
            CameraRenderState camera) {
        TreeMesh mesh = TreeMesh.get(state.species, state.variant);
        if (mesh == null) return;

        TreeMesh.Detail shape = mesh.shape();

        float far = state.far;
        // leaves thin out with distance, always an even count of at least two
        float kept = Mth.lerp(far, 1, FEWEST) * Settings.treeFullness;
        // For example, 100 leaf quads at far 1 and fullness 1 keep round(17.5) * 2 = 36. The outer
        // min means the count never exceeds the design's own leaves.
        int leaves = Math.min(shape.leafQuads(),
                Math.max(2, Math.round(shape.leafQuads() * kept / 2.0f) * 2));
        // the trunk always stays; the other bark drops out over the first part of the fade
        int bark = mesh.trunk() + Math.round((shape.barkQuads() - mesh.trunk())
                * Mth.clamp(1 - far / BARE, 0, 1));

        // the kept leaves grow so the crown keeps its mass
        float grown = Math.min(GROWN, Mth.sqrt((float) shape.leafQuads() / leaves));

        FpsLayer.count(bark + leaves);
        FpsLayer.drawn(mesh.height() <= BUSH);

        // The matrix moves to the block centre before spinning, so the tree turns about its trunk.
        Matrix4f place = new Matrix4f(poseStack.last().pose()).translate(0.5f, 0, 0.5f)
                .rotateY(state.rotation).scale(state.scale);
        TreeDrawer.add(mesh, bark, leaves, grown, place, state.lightCoords);
    }

    @Override
    public AABB getRenderBoundingBox(TreeBlockEntity tree) {
        BlockPos pos = tree.getBlockPos();
        TreeMesh mesh = TreeMesh.get(speciesOf(tree), variantAt(pos));
        // the swell scales the canopy out past the outline, and the spin turns every branch
        // tip around the trunk: reserve each at its largest, so culling never drops a tree
        // that shows up on screen
        double reach = mesh == null ? 8 : mesh.reach() * BIGGEST + 1.0;
        double height = mesh == null ? 15 : mesh.height() * BIGGEST + 1.0;
        return new AABB(pos.getX() + 0.5 - reach, pos.getY() - 1, pos.getZ() + 0.5 - reach,
                pos.getX() + 0.5 + reach, pos.getY() + height, pos.getZ() + 0.5 + reach);
    }

    public boolean shouldRenderOffScreen() {
        return true;
    }

    @Override
    public boolean shouldRender(TreeBlockEntity tree, Vec3 cameraPosition) {
        // horizontal distance only, out to the render distance plus a chunk
        BlockPos pos = tree.getBlockPos();
        double x = pos.getX() + 0.5 - cameraPosition.x;
        double z = pos.getZ() + 0.5 - cameraPosition.z;
        // Render distance is in chunks, so this converts it to blocks and adds one chunk of
        // margin.
        double distance = Minecraft.getInstance().options.getEffectiveRenderDistance() * 16.0 + 16.0;
        TreeMesh mesh = TreeMesh.get(speciesOf(tree), variantAt(pos));
        // bushes stop sooner, further out with a higher detail setting
        if (mesh != null && mesh.height() <= BUSH) {
            // The bush range never drops below BUSH_RANGE, even with a detail setting under 1.
            distance = Math.min(distance, BUSH_RANGE * Math.max(1.0, Settings.treeDetail));
        }
        // Comparing squares avoids a square root per block entity.
        return x * x + z * z < distance * distance;
    }
}
