// Stand-in for Minecraft's BlockPlaceContext: where and which way a block goes.
package net.minecraft.world.item.context;

import net.minecraft.core.*;
import net.minecraft.world.level.Level;

public record BlockPlaceContext(Level level, BlockPos pos, Direction horizontal) {
    public Direction getHorizontalDirection() { return horizontal; }
}
