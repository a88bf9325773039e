package builds.maan;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.levelgen.Heightmap;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.level.ChunkEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * The ground blocks and their connecting twins. A twin looks and behaves like its plain block; it
 * marks the surface that is sloped and strewn with rocks. New overworld chunks have their surface
 * turned into twins as they load.
 */
@EventBusSubscriber(modid = "maanbuilds")
public final class Ground {
    /** How deep the surface is turned. */
    private static final int DEEP = 3;
    /** Each plain block with its twin, in the order they are registered. */
    private static final Map<Supplier<? extends Block>, DeferredHolder<Block, Block>> TWINS = new LinkedHashMap<>();
    /** Plain to twin and twin to plain, filled on first use once the blocks are registered. */
    private static volatile Map<Block, Block> twins, plains;

    private Ground() {}

    /** Registers the connecting twin of a plain ground block as {@code connecting_<name>}, with the plain block's properties. */
    static void twin(DeferredRegister<Block> blocks, String name, Supplier<? extends Block> plain) {
        TWINS.put(plain, blocks.register("connecting_" + name,
                id -> new Block(BlockBehaviour.Properties.ofFullCopy(plain.get()).setId(ResourceKey.create(Registries.BLOCK, id)))));
    }

    private static Map<Block, Block> twins() {
        if (twins == null) {
            Map<Block, Block> there = new IdentityHashMap<>(), back = new IdentityHashMap<>();
            TWINS.forEach((plain, twin) -> {
                there.put(plain.get(), twin.get());
                back.put(twin.get(), plain.get());
            });
            plains = back;
            twins = there;
        }
        return twins;
    }

    /** The twin of a plain ground block, or null for a block that has none. */
    public static Block connecting(Block block) {
        return twins().get(block);
    }

    /** The twin's state of a plain ground state, or null. */
    public static BlockState connecting(BlockState state) {
        Block twin = connecting(state.getBlock());
        return twin == null ? null : twin.defaultBlockState();
    }

    /** For a twin, the plain block's state; null for anything else. */
    public static BlockState plain(BlockState state) {
        twins();
        Block plain = plains.get(state.getBlock());
        return plain == null ? null : plain.defaultBlockState();
    }

    public static boolean isConnecting(BlockState state) {
        return plain(state) != null;
    }

    /** Whether a state is ground at all, plain or twin. */
    public static boolean land(BlockState state) {
        return connecting(state.getBlock()) != null || isConnecting(state);
    }

    /** The blocks whose tops are sloped: the twins, and the snow block. */
    public static List<Block> drawn() {
        List<Block> drawn = new ArrayList<>(twins().values());
        drawn.add(Blocks.SNOW_BLOCK);
        return drawn;
    }

    /** Turns each column's surface ground of a new overworld chunk into twins, from the top down, at most three deep. */
    @SubscribeEvent
    public static void loaded(ChunkEvent.Load event) {
        if (!event.isNewChunk() || !(event.getLevel() instanceof ServerLevel level) || level.dimension() != Level.OVERWORLD) return;
        LevelChunk chunk = (LevelChunk) event.getChunk();
        int x0 = chunk.getPos().getMinBlockX(), z0 = chunk.getPos().getMinBlockZ();
        BlockPos.MutableBlockPos at = new BlockPos.MutableBlockPos();
        for (int x = 0; x < 16; x++) for (int z = 0; z < 16; z++) {
            int top = chunk.getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z);
            for (int y = top; y > top - DEEP; y--) {
                BlockState twin = connecting(chunk.getBlockState(at.set(x0 + x, y, z0 + z)));
                if (twin == null) break;
                level.setBlock(at, twin, Block.UPDATE_CLIENTS | Block.UPDATE_KNOWN_SHAPE);
            }
        }
    }
}
