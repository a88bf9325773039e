// Stand-in for Minecraft's Level: block states by position, air elsewhere, and what broken blocks drop.
package net.minecraft.world.level;

import com.google.gson.JsonParser;
import java.io.*;
import java.util.*;
import net.minecraft.core.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.*;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Holds blocks in position maps with no chunks or dimension heights, counts placements per block
 * in sets, and records loot entry names in drops instead of spawning items.
 */
public class Level implements LevelAccessor {
    public static final ResourceKey<Level> OVERWORLD = new ResourceKey<>(Identifier.withDefaultNamespace("overworld")), NETHER = new ResourceKey<>(Identifier.withDefaultNamespace("the_nether"));
    public final Map<BlockPos, BlockState> blocks = new HashMap<>();
    public final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    public final Map<Block, Integer> sets = new HashMap<>();
    public final List<String> drops = new ArrayList<>();
    private final ResourceKey<Level> dimension;
    private final RandomSource random = RandomSource.create(0);

    public Level(ResourceKey<Level> dimension) { this.dimension = dimension; }

    public ResourceKey<Level> dimension() { return dimension; }
    public boolean isClientSide() { return false; }
    /**
     * Fixed at 0 for every dimension, unlike the game, where the overworld starts at -64.
     */
    public int getMinY() { return 0; }
    @Override public BlockState getBlockState(BlockPos pos) { return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState()); }
    public boolean destroyBlock(BlockPos pos, boolean dropBlock) {
        Identifier id = BuiltInRegistries.BLOCK.getKey(getBlockState(pos).getBlock());
        if (dropBlock) try (var table = Level.class.getClassLoader().getResourceAsStream("data/" + id.getNamespace() + "/loot_table/blocks/" + id.getPath() + ".json")) {
            // Each entry drops its item, or what the table it names drops.
            if (table != null) for (var pool : JsonParser.parseReader(new InputStreamReader(table)).getAsJsonObject().getAsJsonArray("pools")) for (var entry : pool.getAsJsonObject().getAsJsonArray("entries"))
                drops.add(entry.getAsJsonObject().get(entry.getAsJsonObject().has("name") ? "name" : "value").getAsString());
        } catch (IOException e) { throw new UncheckedIOException(e); }
        return setBlock(pos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
    }

    @Override
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        BlockPos at = pos.immutable();
        BlockState old = getBlockState(at);
        if (old == state) return false;
        if (state.isAir()) blocks.remove(at); else blocks.put(at, state);
        sets.merge(state.getBlock(), 1, Integer::sum);
        blockEntities.remove(at);
        if (state.getBlock() instanceof EntityBlock entity) blockEntities.put(at, entity.newBlockEntity(at, state));
        state.onPlace(this, at, old);
        // The game passes neighbours reduced flags and a depth limit; here each changed neighbour
        // recurses with the same flags and no limit.
        if ((flags & Block.UPDATE_KNOWN_SHAPE) == 0) for (Direction d : Direction.values()) {
            BlockPos next = at.relative(d);
            setBlock(next, getBlockState(next).updateShape(this, this, next, d.getOpposite(), at, getBlockState(at), random), flags);
        }
        return true;
    }
}
