package builds.maan;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.ScheduledTickAccess;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * The wood a trunk is made of. A stack of these with {@link #TOP} set on the last one only is the
 * trunk, and when the block beneath stops being one of them or the tree block, this block stops
 * holding itself up.
 *
 * There are three girths, 0 to 2; {@link #GIRTH} records which, and it sets the width of the
 * segment's shape.
 */
public class TrunkBlock extends Block {
    /**
     * Set only on the highest segment. Any other segment needs trunk above it to stay.
     */
    public static final BooleanProperty TOP = BooleanProperty.create("top");

    /** The trunk's girth, an index into {@link #WIDTHS}. */
    public static final IntegerProperty GIRTH = IntegerProperty.create("girth", 0, 2);

    /** Each girth's width in pixels. */
    public static final double[] WIDTHS = {7, 11, 14};

    // Each girth's shape: a full-height column at its width.
    private static final VoxelShape[] SHAPES = {
        Block.column(WIDTHS[0], 0, 16),
        Block.column(WIDTHS[1], 0, 16),
        Block.column(WIDTHS[2], 0, 16)
    };

    public TrunkBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // A bare trunk block is a girth 1 middle segment.
        registerDefaultState(stateDefinition.any().setValue(TOP, false).setValue(GIRTH, 1));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(TOP, GIRTH);
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // GIRTH only takes 0 to 2, so it always indexes SHAPES.
        return SHAPES[state.getValue(GIRTH)];
    }

    @Override
    protected BlockState updateShape(BlockState state, LevelReader level, ScheduledTickAccess ticks, BlockPos pos, Direction directionToNeighbour, BlockPos neighbourPos, BlockState neighbourState, RandomSource random) {
        // Only the vertical neighbours matter. Breaking a middle segment cascades: the segments
        // above lose their support below, and those below lose their trunk above. The cascade runs
        // down to the tree block, which then gives way too.
        boolean supported = switch (directionToNeighbour) {
            // Something to hold this segment up: another of its kind, or the tree block that began the climb.
            case DOWN -> neighbourState.is(this) || neighbourState.getBlock() instanceof TreeBlock;
            // A trunk that does not name itself the top must have another trunk above it.
            case UP -> state.getValue(TOP) || neighbourState.is(this);
            default -> true;
        };
        // Air through a shape update drops nothing.
        return supported ? state : Blocks.AIR.defaultBlockState();
    }
}
