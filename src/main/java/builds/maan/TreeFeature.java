package builds.maan;

import com.mojang.serialization.Codec;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;

/** World generation feature that places a tree block and raises its trunk. */
public class TreeFeature extends Feature<TreeConfig> {
    public TreeFeature(Codec<TreeConfig> codec) {
        super(codec);
    }

    @Override
    public boolean place(FeaturePlaceContext<TreeConfig> context) {
        WorldGenLevel level = context.level();
        BlockPos origin = context.origin();
        TreeConfig config = context.config();
        // A base state that is not a tree places nothing.
        if (!(config.base().getBlock() instanceof TreeBlock tree)) return false;
        // Only on ground that supports vegetation, and only where the base and the whole trunk
        // column are free.
        if (!level.getBlockState(origin.below()).is(BlockTags.SUPPORTS_VEGETATION)) return false;
        // Starts at 0 to include the base, so 4 trunk blocks checks five positions.
        for (int i = 0; i <= tree.trunkBlocks(); i++) {
            if (!TreeBlock.isFree(level.getBlockState(origin.above(i)))) return false;
        }
        // No other tree within the spacing.
        int spacing = config.spacing();
        // With the default spacing of 4, this scans 9 by 11 by 9 blocks. Spacing 0 still scans the
        // 11-block column at the origin.
        for (BlockPos near : BlockPos.betweenClosed(origin.offset(-spacing, -5, -spacing), origin.offset(spacing, 5, spacing))) {
            if (level.getBlockState(near).getBlock() instanceof TreeBlock) return false;
        }
        // Place the base, then raise its trunk directly.
        int flags = Block.UPDATE_CLIENTS | Block.UPDATE_KNOWN_SHAPE;
        level.setBlock(origin, config.base(), flags);
        // The column was just checked free, so the trunk gets every segment the species climbs.
        return tree.raiseTrunk(level, origin, flags);
    }
}
