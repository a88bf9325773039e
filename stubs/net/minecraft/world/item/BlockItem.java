// Stand-in for Minecraft's BlockItem: places its block.
package net.minecraft.world.item;

import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.Block;

public class BlockItem extends Item {
    private final Block block;

    public BlockItem(Block block, Item.Properties properties) { super(properties); this.block = block; }

    public Block getBlock() { return block; }
    /**
     * Sets the block without Minecraft's placement checks, sound or item use.
     */
    public boolean place(BlockPlaceContext context) { return context.level().setBlock(context.pos(), block.getStateForPlacement(context), Block.UPDATE_ALL); }
}
