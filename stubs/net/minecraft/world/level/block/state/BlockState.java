// Stand-in for Minecraft's BlockState: one combination of a block's values.
package net.minecraft.world.level.block.state;

import com.mojang.serialization.*;
import java.util.Map;
import net.minecraft.core.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.*;
import net.minecraft.util.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.Vec3;

/**
 * States are looked up in the block's state definition, and CODEC reads only the name.
 */
public class BlockState {
    /**
     * Gives the block's default state and ignores any Properties object, unlike the game's codec,
     * which applies them.
     */
    public static final Codec<BlockState> CODEC = json -> {
        if (!json.isJsonObject() || !json.getAsJsonObject().has("Name")) return DataResult.fail("Not a block state: " + json);
        String name = json.getAsJsonObject().get("Name").getAsString();
        Block block = BuiltInRegistries.BLOCK.getValue(Identifier.parse(name));
        return block == null ? DataResult.fail("Unknown block: " + name) : DataResult.success(block.defaultBlockState());
    };
    private final Block block;
    private final Map<Property<?>, Comparable<?>> values;

    public BlockState(Block block, Map<Property<?>, Comparable<?>> values) { this.block = block; this.values = values; }

    public Block getBlock() { return block; }
    public <T extends Comparable<T>> T getValue(Property<T> property) { return (T) values.get(property); }
    public <T extends Comparable<T>, V extends T> BlockState setValue(Property<T> property, V value) { return block.getStateDefinition().states.get(StateDefinition.with(values, property, value)); }
    public boolean is(Block other) { return block == other; }
    /**
     * Membership comes from the fixed members or the stub's tag files, not from registry holders
     * as in the game.
     */
    public boolean is(TagKey<Block> tag) { return tag.members().contains(block) || BlockTags.data(tag).contains(block); }
    public boolean isAir() { return block == Blocks.AIR; }
    public boolean blocksMotion() { return block.properties().solid; }
    public boolean isSolidRender() { return blocksMotion() && block.getOcclusionShape(this).isFull(); }
    public FluidState getFluidState() { return new FluidState(!block.properties().liquid); }

    public Vec3 getOffset(BlockPos pos) {
        long seed = Mth.getSeed(pos.getX(), 0, pos.getZ());
        return is(Blocks.BAMBOO) ? new Vec3(((seed & 15) / 15.0 - 0.5) * 0.5, 0, ((seed >> 8 & 15) / 15.0 - 0.5) * 0.5) : new Vec3(0, 0, 0);
    }

    public void onPlace(Level level, BlockPos pos, BlockState old) { block.onPlace(this, level, pos, old, false); }

    public BlockState updateShape(LevelReader level, ScheduledTickAccess ticks, BlockPos pos, Direction direction, BlockPos neighbourPos, BlockState neighbour, RandomSource random) {
        return block.updateShape(this, level, ticks, pos, direction, neighbourPos, neighbour, random);
    }
}
