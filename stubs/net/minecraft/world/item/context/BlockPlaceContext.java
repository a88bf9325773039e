// Stand-in for Minecraft's BlockPlaceContext: where and which way a block is placed, only what maanbuilds calls.
package net.minecraft.world.item.context;

import net.minecraft.core.*;
import net.minecraft.world.level.Level;

public class BlockPlaceContext {
    private final Level level;
    private final BlockPos pos;
    private final Direction horizontal;

    public BlockPlaceContext(Level level, BlockPos pos, Direction horizontal) { this.level = level; this.pos = pos; this.horizontal = horizontal; }

    public Level getLevel() { return level; }
    public BlockPos getClickedPos() { return pos; }
    public Direction getHorizontalDirection() { return horizontal; }
}
