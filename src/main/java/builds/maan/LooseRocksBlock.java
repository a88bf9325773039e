package builds.maan;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/** A small pile of stones lying on the ground. {@link #STONES} says how many; the more, the wider the pile. */
public class LooseRocksBlock extends Block {
    public static final IntegerProperty STONES = IntegerProperty.create("stones", 1, 4);

    // Each count's shape: low, and wider with more stones.
    private static final VoxelShape[] SHAPES = {
        Block.column(6, 0, 2),
        Block.column(9, 0, 3),
        Block.column(12, 0, 3),
        Block.column(14, 0, 4)
    };

    public LooseRocksBlock(BlockBehaviour.Properties properties) {
        super(properties);
        registerDefaultState(stateDefinition.any().setValue(STONES, 1));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(STONES);
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return SHAPES[state.getValue(STONES) - 1];
    }
}
