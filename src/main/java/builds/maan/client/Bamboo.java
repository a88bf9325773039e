package builds.maan.client;

import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.block.BlockAndTintGetter;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.Identifier;
import net.minecraft.util.LightCoordsUtil;
import net.minecraft.util.Mth;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BambooLeaves;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.phys.Vec3;

/**
 * Redrawn cane for vanilla bamboo. Each cane block becomes one tapered six-sided stalk that leans
 * a little further the higher up the stand it is; every spray rolls its own sprite, facing and a
 * small seeded jitter of position and size.
 */
public final class Bamboo {
    private static final int SIDES = 6;
    /**
     * Must match the number of bamboo_spray_ sprites the atlas holds.
     */
    private static final int SPRAYS = 4;
    /** How far up and down a stalk is followed, and the height of the surveyed cube. */
    private static final int TALLEST = 16;
    /** Stalk radius by age, so a young shoot reads slighter than established cane. */
    private static final float[] THICK = {0.062f, 0.094f};

    /**
     * Written by load and read by plant, which copies both into locals first. Until load has run,
     * nothing is drawn.
     */
    private static volatile TextureAtlasSprite cane;
    private static volatile TextureAtlasSprite[] sprays;

    /** One cane block: where it stands, how far its stalk runs below and above, and its state. */
    public record Piece(int x, int y, int z, BlockPos pos, int below, int above, int age, BambooLeaves leaves, float offX, float offZ) {}

    private Bamboo() {}

    public static boolean is(BlockState state) {
        return state.is(Blocks.BAMBOO);
    }

    /** Collects the cane and spray sprites from the block atlas. */
    public static void load(TextureAtlas atlas) {
        TextureAtlasSprite[] found = new TextureAtlasSprite[SPRAYS];
        for (int i = 0; i < SPRAYS; i++) {
            found[i] = atlas.getSprite(Identifier.fromNamespaceAndPath("maanbuilds", "block/bamboo_spray_" + i));
        }
        // Assigned only once fully filled, so a reader never sees a half-filled array.
        sprays = found;
        cane = atlas.getSprite(Identifier.fromNamespaceAndPath("maanbuilds", "block/bamboo_cane"));
    }

    /** Gathers every bamboo block in the 16-block cube at the origin; empty when there is none. */
    public static List<Piece> survey(Level level, BlockPos origin) {
        List<Piece> pieces = new ArrayList<>();
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
        BlockPos.MutableBlockPos other = new BlockPos.MutableBlockPos();
        // Positions are kept relative to the origin, and plant draws vertices at those relative
        // coordinates.
        for (int z = 0; z < 16; z++) {
            for (int x = 0; x < 16; x++) {
                for (int y = 0; y < TALLEST; y++) {
                    pos.set(origin.getX() + x, origin.getY() + y, origin.getZ() + z);
                    BlockState state = level.getBlockState(pos);
                    if (!is(state)) continue;
                    int below = 0;
                    int above = 0;
                    while (below < TALLEST && is(level.getBlockState(other.set(pos.getX(), pos.getY() - below - 1, pos.getZ())))) below++;
                    while (above < TALLEST && is(level.getBlockState(other.set(pos.getX(), pos.getY() + above + 1, pos.getZ())))) above++;
                    Vec3 nudge = state.getOffset(pos);
                    // AGE_1 is 0 or 1, which indexes THICK.
                    pieces.add(new Piece(x, y, z, pos.immutable(), below, above, state.getValue(BlockStateProperties.AGE_1),
                        state.getValue(BlockStateProperties.BAMBOO_LEAVES), (float) nudge.x, (float) nudge.z));
                }
            }
        }
        return pieces;
    }

    public static void plant(VertexConsumer buffer, List<Piece> pieces, BlockAndTintGetter region) {
        TextureAtlasSprite bark = cane;
        TextureAtlasSprite[] leaves = sprays;
        if (bark == null || leaves == null) return;
        for (Piece piece : pieces) {
            int light = LightCoordsUtil.getLightCoords(region, piece.pos);
            // The seed uses x and z only, so every block of one stalk shares its lean, bearing,
            // foot and spin, and the segments join.
            long seed = Mth.getSeed(piece.pos.getX(), 0, piece.pos.getZ());
            int blocks = piece.below + piece.above + 1;
            // This block's share of the stalk. For example, below 2 and above 1 gives 4 blocks,
            // from 0.5 and to 0.75.
            float from = piece.below / (float) blocks;
            float to = (piece.below + 1) / (float) blocks;
            // Each cane leans a little its own way, more of it the taller the stand.
            float towards = unit(seed, 1) * Mth.TWO_PI;
            // Full lean needs 9 blocks or more, so a 3-block stand leans a third as far.
            float lean = (0.1f + unit(seed, 2) * 0.3f) * Math.min(1f, blocks / 9f);
            float foot = THICK[piece.age] * (0.9f + unit(seed, 3) * 0.25f);
            float cx = piece.x + 0.5f + piece.offX;
            float cz = piece.z + 0.5f + piece.offZ;
            // The radius tapers linearly to 45% of the foot at the stalk's top.
            float r0 = foot * (1f - 0.55f * from);
            float r1 = foot * (1f - 0.55f * to);
            // The topmost block narrows to a point.
            if (piece.above == 0) r1 *= 0.3f;
            // The offset grows with the square of the height fraction, so the stalk curves. One
            // block's top meets the next block's bottom.
            float x0 = cx + Mth.cos(towards) * lean * from * from;
            float z0 = cz + Mth.sin(towards) * lean * from * from;
            float x1 = cx + Mth.cos(towards) * lean * to * to;
            float z1 = cz + Mth.sin(towards) * lean * to * to;
            float spin = unit(seed, 4) * Mth.TWO_PI;
            // Grounded cane starts at the slope of the block under it.
            float base = piece.y + (piece.below > 0 ? 0f : Slopes.at(Slopes.lie(region, piece.pos.below()), 0.5f + piece.offX, 0.5f + piece.offZ));
            for (int k = 0; k < SIDES; k++) {
                float a = spin + k * Mth.TWO_PI / SIDES;
                float b = spin + (k + 1) * Mth.TWO_PI / SIDES;
                float ua = bark.getU(k / (float) SIDES);
                float ub = bark.getU((k + 1) / (float) SIDES);
                // Neighbouring faces light differently, so the round cane reads as round.
                int ca = grey(side(a));
                int cb = grey(side(b));
                buffer.addVertex(x0 + Mth.cos(b) * r0, base, z0 + Mth.sin(b) * r0).setColor(cb).setUv(ub, bark.getV1()).setLight(light);
                buffer.addVertex(x0 + Mth.cos(a) * r0, base, z0 + Mth.sin(a) * r0).setColor(ca).setUv(ua, bark.getV1()).setLight(light);
                buffer.addVertex(x1 + Mth.cos(a) * r1, piece.y + 1, z1 + Mth.sin(a) * r1).setColor(ca).setUv(ua, bark.getV0()).setLight(light);
                buffer.addVertex(x1 + Mth.cos(b) * r1, piece.y + 1, z1 + Mth.sin(b) * r1).setColor(cb).setUv(ub, bark.getV0()).setLight(light);
            }
            // Sprays by leaf state; leafless cane high in a tall stand sometimes gets one.
            long here = Mth.getSeed(piece.pos);
            int sprayCount = switch (piece.leaves) {
                case LARGE -> 3;
                case SMALL -> 2;
                // Needs a stand of at least 5 and this block's bottom above 45% of its height.
                default -> blocks >= 5 && from > 0.45f && unit(here, 5) < 0.75f ? 1 : 0;
            };
            for (int n = 0; n < sprayCount; n++) {
                // Gives each spray on the block its own seed.
                long s = here * 31 + n * 7919L;
                // Spread the sprays along this block.
                float at = 0.15f + unit(s, 6) * 0.7f;
                float t = from + (to - from) * at;
                float out = unit(s, 7) * Mth.TWO_PI;
                // Steeper sprays on the tip, near level below it.
                float rise = piece.above == 0 ? 0.5f + unit(s, 8) * 0.6f : -0.15f + unit(s, 8) * 0.5f;
                // The sprite index is 0 to SPRAYS-1 because unit is below 1, and the modulo keeps
                // it in range.
                spray(buffer, cx + Mth.cos(towards) * lean * t * t, piece.y + at, cz + Mth.sin(towards) * lean * t * t,
                    out, rise, 0.8f + unit(s, 9) * 0.5f, leaves[(int) (unit(s, 10) * SPRAYS) % SPRAYS],
                    unit(s, 11) < 0.5f, light);
            }
        }
    }

    private static float side(float angle) {
        // Brightness runs from 0.6 to 1.0, brightest facing the angle 0.9.
        return 0.8f + 0.2f * Mth.cos(angle - 0.9f);
    }

    /**
     * A single leaf spray: two crossed quads reaching along {@code out} at {@code rise}, each drawn
     * with both windings.
     */
    private static void spray(VertexConsumer buffer, float x, float y, float z, float out, float rise, float size,
                              TextureAtlasSprite sprite, boolean flip, int light) {
        // The blade: unit axis along the spray, a horizontal rail across it, and their cross
        // for the other dimension.
        float length = Mth.sqrt(1f + rise * rise);
        // Unit direction, for example: rise 0 is level, rise 1 climbs at 45 degrees.
        float ax = Mth.cos(out) / length;
        float ay = rise / length;
        float az = Mth.sin(out) / length;
        float wx = -Mth.sin(out);
        float wz = Mth.cos(out);
        // v is a × w. Since a and w are perpendicular unit vectors, v is unit length and square to
        // both.
        float vx = ay * wz;
        float vy = az * wx - ax * wz;
        float vz = -ay * wx;
        float u0 = flip ? sprite.getU1() : sprite.getU0();
        float u1 = flip ? sprite.getU0() : sprite.getU1();
        // Two quads, crossed at 90 degrees around the blade's axis, so the spray holds its shape
        // from any bearing.
        for (int card = 0; card < 2; card++) {
            float sx = (card == 0 ? wx : vx) * size / 2;
            float sy = (card == 0 ? 0f : vy) * size / 2;
            float sz = (card == 0 ? wz : vz) * size / 2;
            // Corners: two at the base, then two at the tip.
            float[][] corner = {
                {x - sx, y - sy, z - sz, u0, sprite.getV1()},
                {x + sx, y + sy, z + sz, u1, sprite.getV1()},
                {x + sx + ax * size, y + sy + ay * size, z + sz + az * size, u1, sprite.getV0()},
                {x - sx + ax * size, y - sy + ay * size, z - sz + az * size, u0, sprite.getV0()}
            };
            // Both windings, so each quad shows from either side.
            int foot = grey(0.82f);
            int tip = grey(1f);
            // Eight vertices per card: four forward, then the same four reversed.
            for (int i = 0; i < 4; i++) vertex(buffer, corner[i], i < 2 ? foot : tip, light);
            for (int i = 3; i >= 0; i--) vertex(buffer, corner[i], i < 2 ? foot : tip, light);
        }
    }

    private static void vertex(VertexConsumer buffer, float[] c, int colour, int light) {
        buffer.addVertex(c[0], c[1], c[2]).setColor(colour).setUv(c[3], c[4]).setLight(light);
    }

    private static int grey(float by) {
        // The clamp keeps a factor above 1 from spilling into the next channel. grey(1f) is opaque
        // white.
        int v = Math.min(255, (int) (255 * by));
        return 0xFF000000 | v << 16 | v << 8 | v;
    }

    /** splitmix64 of the seed and slot, as a float in [0, 1). */
    private static float unit(long seed, int which) {
        // The slot shifts the seed, so each slot draws an independent value.
        long h = seed + which * -7046029254386353131L;
        h = (h ^ (h >>> 30)) * -4658895280553007687L;
        h = (h ^ (h >>> 27)) * -7723592293110705685L;
        h ^= h >>> 31;
        // The top 24 bits over 2^24 is exact in a float and stays below 1.
        return (h >>> 40 & 0xFFFFFFL) / 16777216f;
    }
}
