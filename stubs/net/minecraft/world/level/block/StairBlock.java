// Stand-in for Minecraft's StairBlock: stair states, placed facing the placer's way.
package net.minecraft.world.level.block;

import java.util.List;
import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.level.block.state.properties.*;

/**
 * Placement sets only facing, unlike the game, which also picks half, shape and waterlogging; the
 * base state argument is ignored.
 */
public class StairBlock extends Block {
    public static final EnumProperty<Direction> FACING = new EnumProperty<>("facing", List.of(Direction.NORTH, Direction.SOUTH, Direction.WEST, Direction.EAST));
    public static final EnumProperty<Half> HALF = new EnumProperty<>("half", List.of(Half.values()));
    public static final EnumProperty<StairsShape> SHAPE = new EnumProperty<>("shape", List.of(StairsShape.values()));
    public static final BooleanProperty WATERLOGGED = BooleanProperty.create("waterlogged");

    public StairBlock(BlockState baseState, BlockBehaviour.Properties properties) { super(properties); registerDefaultState(stateDefinition.any().setValue(HALF, Half.BOTTOM).setValue(WATERLOGGED, false)); }

    @Override protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) { builder.add(FACING, HALF, SHAPE, WATERLOGGED); }
    @Override public BlockState getStateForPlacement(BlockPlaceContext context) { return defaultBlockState().setValue(FACING, context.getHorizontalDirection()); }
}
