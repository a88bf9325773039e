package builds.maan;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * The tree's block entity. It carries no data; it gives the tree a block entity renderer.
 */
public class TreeBlockEntity extends BlockEntity {
    public TreeBlockEntity(BlockPos pos, BlockState state) {
        // TREE_ENTITY must already be registered, since get() resolves it here.
        super(MaanBuilds.TREE_ENTITY.get(), pos, state);
    }
}
