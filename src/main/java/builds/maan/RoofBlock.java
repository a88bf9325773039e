package builds.maan;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.StairBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Half;
import net.minecraft.world.level.block.state.properties.StairsShape;
import net.minecraft.world.phys.shapes.BooleanOp;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/** A sloped roof piece: stair states, with stepped slope shapes in place of the stair shape. */
public class RoofBlock extends StairBlock {
    /** Steps in the collision shape. */
    private static final int FINE = 16;
    /** Steps in the outline and occlusion shape. */
    private static final int COARSE = 4;
    /**
     * Both caches are keyed with WATERLOGGED cleared, so wet and dry states share one shape. A
     * HashMap is not thread-safe, so every use holds the map's lock.
     */
    private final Map<BlockState, VoxelShape> solid = new HashMap<>();
    private final Map<BlockState, VoxelShape> outline = new HashMap<>();

    public RoofBlock(BlockState like, BlockBehaviour.Properties properties) {
        super(like, properties);
    }

    // ---------------------------------------------------------------------------------------------------------------
    // The roof, measured
    // ---------------------------------------------------------------------------------------------------------------

    /** How far a point lies in direction d, 0 to 1, 0.5 at the centre. */
    private static float along(Direction d, float x, float z) {
        // For example, facing east with x = 0.75 gives 0.75, and facing west gives 0.25.
        return 0.5F + (x - 0.5F) * d.getStepX() + (z - 0.5F) * d.getStepZ();
    }

    /** The height of the slope at a point, 0 to 1. */
    public static float height(BlockState state, float x, float z) {
        Direction facing = state.getValue(FACING);
        float a = along(facing, x, z);
        float left = along(facing.getCounterClockWise(), x, z);
        return switch (state.getValue(SHAPE)) {
            case STRAIGHT -> a;
            // An outer corner is high only where both directions are high; an inner corner is high
            // where either is.
            case OUTER_LEFT -> Math.min(a, left);
            case OUTER_RIGHT -> Math.min(a, 1 - left);
            case INNER_LEFT -> Math.max(a, left);
            case INNER_RIGHT -> Math.max(a, 1 - left);
        };
    }

    /** True for upside-down pieces. */
    public static boolean hanging(BlockState state) {
        return state.getValue(HALF) == Half.TOP;
    }

    /** A layer from low to high, covering the block from {@code from} onward in direction d. */
    private static VoxelShape slab(Direction d, float from, float low, float high) {
        float x0 = 0, z0 = 0, x1 = 1, z1 = 1;
        switch (d) {
            case EAST -> x0 = from;
            case WEST -> x1 = 1 - from;
            case SOUTH -> z0 = from;
            // This case is NORTH.
            default -> z1 = 1 - from;
        }
        return Shapes.box(x0, low, z0, x1, high, z1);
    }

    /** The slope as a stack of count layers, each set back further than the one below. */
    private static VoxelShape steps(BlockState state, int count, float lead) {
        Direction facing = state.getValue(FACING);
        StairsShape shape = state.getValue(SHAPE);
        boolean leftward = shape == StairsShape.OUTER_LEFT || shape == StairsShape.INNER_LEFT;
        Direction other = leftward ? facing.getCounterClockWise() : facing.getClockWise();
        VoxelShape all = Shapes.empty();
        for (int k = 0; k < count; k++) {
            // lead shifts where each layer starts, in fractions of a step.
            float from = Math.min(1, (k + lead) / count);
            float low = k / (float) count, high = (k + 1) / (float) count;
            if (hanging(state)) {
                // Upside down: the same layers mirrored vertically.
                float was = low;
                low = 1 - high;
                high = 1 - was;
            }
            VoxelShape one = slab(facing, from, low, high);
            if (shape == StairsShape.OUTER_LEFT || shape == StairsShape.OUTER_RIGHT) {
                // An outer corner keeps the overlap of two slopes; an inner corner joins both.
                one = Shapes.join(one, slab(other, from, low, high), BooleanOp.AND);
            } else if (shape != StairsShape.STRAIGHT) {
                one = Shapes.or(one, slab(other, from, low, high));
            }
            all = Shapes.or(all, one);
        }
        return all.optimize();
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        synchronized (outline) {
            return outline.computeIfAbsent(state.setValue(WATERLOGGED, false), s -> steps(s, COARSE, 1));
        }
    }

    /** A finer stepped slope than the outline. */
    @Override
    protected VoxelShape getCollisionShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        synchronized (solid) {
            return solid.computeIfAbsent(state.setValue(WATERLOGGED, false), s -> steps(s, FINE, 0.5F));
        }
    }

    @Override
    protected VoxelShape getOcclusionShape(BlockState state) {
        synchronized (outline) {
            return outline.computeIfAbsent(state.setValue(WATERLOGGED, false), s -> steps(s, COARSE, 1));
        }
    }

    @Override
    protected boolean useShapeForLightOcclusion(BlockState state) {
        return true;
    }

    /** True for roof pieces and ridges. */
    public static boolean is(BlockState state) {
        var block = state.getBlock();
        return block instanceof RoofBlock || block instanceof RidgeBlock;
    }
}
