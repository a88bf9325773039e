// Stand-in for Minecraft's Heightmap: what counts for a column's height.
package net.minecraft.world.level.levelgen;

import net.minecraft.world.level.block.state.BlockState;

public final class Heightmap {
    public enum Types {
        MOTION_BLOCKING_NO_LEAVES, OCEAN_FLOOR;

        /**
         * Leaves still count here, unlike Minecraft's MOTION_BLOCKING_NO_LEAVES, which leaves them
         * out.
         */
        public boolean counts(BlockState state) { return state.blocksMotion() || this == MOTION_BLOCKING_NO_LEAVES && !state.getFluidState().isEmpty(); }
    }
}
