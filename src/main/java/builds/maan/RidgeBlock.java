/*
 * A roof ridge block with one horizontal axis property. The axis picks one of two stepped shapes,
 * which are built once when the class loads and used for both outline and occlusion. On placement
 * the axis comes from the placer's horizontal facing. The static height() gives the smooth profile
 * that those steps follow.
 */
package builds.maan;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/** A roof ridge: rises from both long sides to a crown half a block high along its axis. */
public class RidgeBlock extends Block {
    /**
     * Codec built from the properties-only constructor and handed out by codec().
     */
    public static final MapCodec<RidgeBlock> CODEC = simpleCodec(RidgeBlock::new);
    public static final EnumProperty<Direction.Axis> AXIS = BlockStateProperties.HORIZONTAL_AXIS;
    /** Number of stacked boxes making up the stepped shape. */
    private static final int STEPS = 8;
    /** Shapes for the X and Z axis, shared by outline and occlusion. */
    private static final VoxelShape[] SHAPES = {shape(Direction.Axis.X), shape(Direction.Axis.Z)};

    public RidgeBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // When no placement context sets the axis, the ridge runs along X.
        registerDefaultState(stateDefinition.any().setValue(AXIS, Direction.Axis.X));
    }

    @Override
    protected MapCodec<RidgeBlock> codec() {
        return CODEC;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(AXIS);
    }

    /** How tall this spot of ridge stands, 0 to 0.5: rising from both edges to the crown. */
    public static float height(BlockState state, float x, float z) {
        // The coordinate across the ridge: z for a ridge along X, x for a ridge along Z.
        float across = state.getValue(AXIS) == Direction.Axis.X ? z : x;
        // A tent profile: across 0.25 gives 0.5 - 0.25 = 0.25, both edges give 0, and the centre
        // gives 0.5.
        return 0.5F - Math.abs(across - 0.5F);
    }

    private static VoxelShape shape(Direction.Axis axis) {
        VoxelShape all = Shapes.empty();
        for (int k = 0; k < STEPS; k++) {
            // Each higher box is narrower: k 0 has inset 0.03125 and spans 0 to 0.0625, while k 7
            // has inset 0.46875 and spans 0.4375 to 0.5, so the top box is a strip one sixteenth
            // wide at the crown.
            float in = (k + 0.5F) / STEPS / 2; // inset from both long sides
            float low = (float) k / STEPS / 2;
            float high = (k + 1) / (float) STEPS / 2;
            all = Shapes.or(all, axis == Direction.Axis.X
                    ? Shapes.box(0, low, in, 1, high, 1 - in)
                    : Shapes.box(in, low, 0, 1 - in, high, 1));
        }
        return all.optimize();
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // Index 0 holds the X shape and index 1 the Z shape, matching the order in SHAPES.
        return SHAPES[state.getValue(AXIS) == Direction.Axis.X ? 0 : 1];
    }

    @Override
    protected VoxelShape getOcclusionShape(BlockState state) {
        return SHAPES[state.getValue(AXIS) == Direction.Axis.X ? 0 : 1];
    }

    @Override
    protected boolean useShapeForLightOcclusion(BlockState state) {
        return true;
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // A player facing north or south places a ridge along Z; one facing east or west places a
        // ridge along X.
        return defaultBlockState().setValue(AXIS, context.getHorizontalDirection().getAxis());
    }
}
