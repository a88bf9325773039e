package builds.maan;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.ScheduledTickAccess;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * A planted tree: the base block, which raises a trunk of {@link TrunkBlock} segments above itself
 * when placed and gives way once the segment above it is gone.
 */
public class TreeBlock extends Block implements EntityBlock {
    private final Species species;
    private final VoxelShape shape;

    public TreeBlock(BlockBehaviour.Properties properties, Species species) {
        super(properties);
        this.species = species;
        // The trunk's width at this species' girth, a pixel wider on each side.
        shape = Block.column(TrunkBlock.WIDTHS[species.girth()] + 2, 0, 16);
    }

    /** The species name. */
    public String species() {
        return species.name();
    }

    /** How many trunk segments this species climbs, for the placement test. */
    public int trunkBlocks() {
        return species.trunkBlocks();
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new TreeBlockEntity(pos, state);
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return shape;
    }

    /**
     * Runs on the server only, and not when a tree's state is swapped in place, so the trunk is
     * raised once per placement.
     */
    @Override
    protected void onPlace(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean movedByPiston) {
        // A freshly placed tree that has no room for even one trunk segment breaks and drops.
        if (!level.isClientSide() && !oldState.is(this) && !raiseTrunk(level, pos, Block.UPDATE_CLIENTS | Block.UPDATE_KNOWN_SHAPE)) {
            // Drops the tree as an item rather than leaving it without a trunk.
            level.destroyBlock(pos, true);
        }
    }

    /**
     * Turning into air through a shape update drops nothing.
     */
    @Override
    protected BlockState updateShape(BlockState state, LevelReader level, ScheduledTickAccess ticks, BlockPos pos, Direction directionToNeighbour, BlockPos neighbourPos, BlockState neighbourState, RandomSource random) {
        // The moment the segment above stops being trunk, this one gives way.
        return directionToNeighbour == Direction.UP && !neighbourState.is(MaanBuilds.TREE_TRUNK.get())
            ? Blocks.AIR.defaultBlockState()
            : state;
    }

    /**
     * Stacks trunk segments above the base, as many as the species climbs and the column has room
     * for. Returns true when a trunk already stands there or at least one segment was placed.
     */
    public boolean raiseTrunk(LevelAccessor level, BlockPos base, int flags) {
        // An existing trunk is kept as it stands, not rebuilt or extended.
        if (level.getBlockState(base.above()).is(MaanBuilds.TREE_TRUNK.get())) return true;

        // Counts free blocks straight up and stops at the first blocked one. For example, with 5
        // trunk blocks and a solid block four above the base, room is 3.
        int room = 0;
        while (room < species.trunkBlocks() && isFree(level.getBlockState(base.above(room + 1)))) room++;

        // Top down: each segment appears already holding the one above.
        for (int i = room; i >= 1; i--) {
            BlockState trunk = MaanBuilds.TREE_TRUNK.get().defaultBlockState()
                .setValue(TrunkBlock.TOP, i == room)
                .setValue(TrunkBlock.GIRTH, species.girth());
            // With the callers' flags, UPDATE_KNOWN_SHAPE skips neighbour shape updates, so no
            // segment is tested for support while the column is half built.
            level.setBlock(base.above(i), trunk, flags);
        }
        // A room of zero places nothing and reports false.
        return room > 0;
    }

    /**
     * What a growing trunk is allowed to grow into: air, and anything a tree may replace, as long
     * as it holds no fluid. Water and every other fluid stop it, like any other block.
     */
    public static boolean isFree(BlockState state) {
        // && binds tighter than ||, so air passes outright, and a tree-replaceable block passes
        // only without fluid.
        return state.isAir() || state.is(BlockTags.REPLACEABLE_BY_TREES) && state.getFluidState().isEmpty();
    }
}
