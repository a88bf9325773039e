// Stand-in for Minecraft's Heightmap: what counts for a column's height, only what maanbuilds calls.
package net.minecraft.world.level.levelgen;

import java.util.function.Predicate;
import net.minecraft.world.level.block.state.BlockState;

public final class Heightmap {
    public enum Types {
        MOTION_BLOCKING_NO_LEAVES(state -> state.blocksMotion() || !state.getFluidState().isEmpty()), OCEAN_FLOOR(BlockState::blocksMotion);

        public final Predicate<BlockState> counts;

        Types(Predicate<BlockState> counts) { this.counts = counts; }
    }
}
