// Stand-in for Minecraft's BlockStateProperties: shared properties.
package net.minecraft.world.level.block.state.properties;

import java.util.List;
import net.minecraft.core.Direction;

public final class BlockStateProperties {
    public static final EnumProperty<Direction.Axis> HORIZONTAL_AXIS = new EnumProperty<>("axis", List.of(Direction.Axis.X, Direction.Axis.Z));
    public static final IntegerProperty AGE_1 = IntegerProperty.create("age", 0, 1);
    public static final EnumProperty<BambooLeaves> BAMBOO_LEAVES = new EnumProperty<>("leaves", List.of(BambooLeaves.values()));
}
