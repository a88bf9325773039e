package builds.maan;

import builds.maan.client.Settings;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BiomeTags;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.levelgen.Heightmap;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.level.ChunkEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

/**
 * Scatters loose rocks over the surface and lays crag rock, cliff rock and scree on steep hilly ground.
 *
 * <p>Overworld chunks are queued when they load and worked off a few per server tick; each chunk is marked once done.
 */
@EventBusSubscriber(modid = "maanbuilds")
public final class Rocks {
    /** Chunks worked per tick, per level. */
    private static final int AT_ONCE = 6;
    /** A drop of this many blocks counts as a cliff. */
    private static final int CLIFF = 3;
    /** The deepest a cliff face is laid. */
    private static final int TALLEST = 40;
    /** Columns read beyond each side of the chunk. */
    private static final int MARGIN = 3;
    /** Width of the read tile: the chunk plus its margin on both sides. */
    private static final int WIDE = 16 + 2 * MARGIN;
    /** Marks a column that was not read (the tile's corners). */
    private static final int NONE = Integer.MIN_VALUE;
    /** Block update flags: tell clients, skip neighbour shape updates. */
    private static final int FLAGS = Block.UPDATE_CLIENTS | Block.UPDATE_KNOWN_SHAPE;
    /** Chunks waiting their turn, per dimension. */
    private static final Map<ResourceKey<Level>, LinkedHashSet<Long>> WAITING = new ConcurrentHashMap<>();

    private Rocks() {}

    // ---------------------------------------------------------------------------------------------------------------
    // Loose rocks
    // ---------------------------------------------------------------------------------------------------------------

    /** Queues a loaded overworld chunk and its four neighbours for a look on a later tick. */
    @SubscribeEvent
    public static void loaded(ChunkEvent.Load event) {
        // Nothing is queued when both settings are off, or for client levels and dimensions other
        // than the overworld.
        if (!(Settings.looseRocks || Settings.rockyGround)
                || !(event.getLevel() instanceof ServerLevel level) || level.dimension() != Level.OVERWORLD) return;
        ChunkPos pos = ((LevelChunk) event.getChunk()).getPos();
        // The neighbours too: a chunk's rocky ground waits on all four of them being loaded.
        LinkedHashSet<Long> waiting = WAITING.computeIfAbsent(level.dimension(), d -> new LinkedHashSet<>());
        // The map is concurrent but each set is not, so every access to a set holds that set's
        // lock.
        synchronized (waiting) {
            // Repeats collapse in the set and keep their first place in the queue. Queuing the
            // neighbours lets a chunk that was skipped for want of a loaded neighbour come back
            // once that neighbour loads.
            waiting.add(pos.pack());
            waiting.add(ChunkPos.pack(pos.x() + 1, pos.z()));
            waiting.add(ChunkPos.pack(pos.x() - 1, pos.z()));
            waiting.add(ChunkPos.pack(pos.x(), pos.z() + 1));
            waiting.add(ChunkPos.pack(pos.x(), pos.z() - 1));
        }
    }

    /** Works off a few queued chunks per level. */
    @SubscribeEvent
    public static void tick(ServerTickEvent.Post event) {
        for (ServerLevel level : event.getServer().getAllLevels()) {
            LinkedHashSet<Long> waiting = WAITING.get(level.dimension());
            if (waiting == null) continue;
            // Bounded both by chunks changed and by chunks looked at, so a long queue cannot stall the tick.
            int done = 0;
            // Each level takes at most 64 chunks off the queue and works at most 6 per tick.
            // Strewing and laying count separately, so one chunk can use two of the 6.
            for (int looked = 0; looked < 64 && done < AT_ONCE; looked++) {
                long next;
                synchronized (waiting) {
                    Iterator<Long> first = waiting.iterator();
                    if (!first.hasNext()) break;
                    next = first.next();
                    // The chunk leaves the queue before it is worked. A skipped chunk is not put
                    // back; it returns only when it or a neighbour loads again.
                    first.remove();
                }
                int x = ChunkPos.getX(next);
                int z = ChunkPos.getZ(next);
                LevelChunk chunk = level.getChunkSource().getChunkNow(x, z);
                if (chunk == null) continue; // not loaded
                if (Settings.looseRocks && !chunk.getData(MaanBuilds.STREWN)) {
                    strew(level, chunk);
                    chunk.setData(MaanBuilds.STREWN, true);
                    chunk.markUnsaved();
                    done++;
                }
                if (Settings.rockyGround && !chunk.getData(MaanBuilds.ROCKY)) {
                    // North, east, south, west: the slopes at the chunk's edge are read across the seam.
                    LevelChunk[] round = {
                            level.getChunkSource().getChunkNow(x, z - 1), level.getChunkSource().getChunkNow(x + 1, z),
                            level.getChunkSource().getChunkNow(x, z + 1), level.getChunkSource().getChunkNow(x - 1, z)
                    };
                    // Strewing may already be done and marked here; laying waits for a later
                    // queueing.
                    if (round[0] == null || round[1] == null || round[2] == null || round[3] == null) continue;
                    lay(level, chunk, round);
                    chunk.setData(MaanBuilds.ROCKY, true);
                    chunk.markUnsaved();
                    done++;
                }
            }
        }
    }

    private static void strew(ServerLevel level, LevelChunk chunk) {
        int x0 = chunk.getPos().getMinBlockX();
        int z0 = chunk.getPos().getMinBlockZ();
        BlockPos.MutableBlockPos at = new BlockPos.MutableBlockPos();
        // First the surface: every column read once.
        int[][] high = new int[16][16];
        // Heights are read up front because each column compares itself with its neighbours.
        for (int x = 0; x < 16; x++) for (int z = 0; z < 16; z++)
            high[x][z] = chunk.getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z);

        BlockState stones = MaanBuilds.LOOSE_ROCKS.get().defaultBlockState();
        for (int x = 0; x < 16; x++) for (int z = 0; z < 16; z++) {
            int wx = x0 + x, wz = z0 + z;
            int top = high[x][z];
            // One roll per column, checked against a cap first and then against the local share.
            float lot = chance(wx * 3 + 11, wz * 3 - 7);
            if (lot > 0.20F || !Ground.isConnecting(chunk.getBlockState(at.set(wx, top, wz)))
                    || !chunk.getBlockState(at.set(wx, top + 1, wz)).isAir()) continue;
            // The largest height step to a neighbouring column within this chunk.
            int fall = 0;
            for (int i = 0; i < 4; i++) {
                int nx = x + DX[i], nz = z + DZ[i];
                // Neighbours outside the chunk are skipped, so an edge column sees fewer steps.
                if (nx < 0 || nx >= 16 || nz < 0 || nz >= 16) continue;
                fall = Math.max(fall, Math.abs(high[nx][nz] - top));
            }
            // Steeper ground and stonier biomes get more rocks.
            Holder<Biome> biome = level.getBiome(at.set(wx, top, wz));
            // For example, a step of 2 gives 0.10; in a dense drift that becomes 0.30, which the
            // 0.20 cap then limits.
            float share = fall >= 3 ? 0.20F : fall == 2 ? 0.10F
                    : biome.is(Biomes.STONY_SHORE) || biome.is(Biomes.WINDSWEPT_GRAVELLY_HILLS) ? 0.07F
                    : biome.is(BiomeTags.IS_MOUNTAIN) ? 0.035F
                    : biome.is(BiomeTags.IS_HILL) || biome.is(BiomeTags.IS_RIVER) || biome.is(BiomeTags.IS_BEACH) ? 0.02F : 0.005F;
            // Broken into drifts, not scattered evenly.
            float drift = patch(wx - 9000, wz + 4000);
            share *= drift > 0.6F ? 3.0F : drift < 0.4F ? 0.33F : 1;
            if (lot > share) continue;
            // How many stones in the pile: larger piles are rarer, and more likely on steps.
            float size = chance(wx - 77, wz + 913) - (fall >= 2 ? 0.25F : 0);
            int count = size < 0.08F ? 4 : size < 0.3F ? 3 : size < 0.65F ? 2 : 1;
            level.setBlock(at.set(wx, top + 1, wz), stones.setValue(LooseRocksBlock.STONES, count), FLAGS);
        }
    }

    /** The height of the land in a column: from the ocean floor down to the first ground block, searching at most 48 blocks. */
    private static int land(LevelChunk chunk, int x, int z, BlockPos.MutableBlockPos at) {
        // x and z are world coordinates: the heightmap takes the low four bits, while the block
        // reads use the full values.
        int y = chunk.getHeight(Heightmap.Types.OCEAN_FLOOR, x & 15, z & 15);
        // If no ground is found within 48 blocks or before the bottom of the world, the height
        // where the search stopped is returned.
        for (int deep = 0; deep < 48 && y > chunk.getMinY(); deep++, y--) {
            if (Ground.land(chunk.getBlockState(at.set(x, y, z)))) return y;
        }
        return y;
    }

    // ---------------------------------------------------------------------------------------------------------------
    // Rocky ground
    // ---------------------------------------------------------------------------------------------------------------

    private static void lay(ServerLevel level, LevelChunk chunk, LevelChunk[] round) {
        int x0 = chunk.getPos().getMinBlockX();
        int z0 = chunk.getPos().getMinBlockZ();
        BlockPos.MutableBlockPos at = new BlockPos.MutableBlockPos();
        // The land heights of this chunk and a margin around it, read once.
        int[][] high = new int[WIDE][WIDE];
        boolean steep = false;
        for (int x = 0; x < WIDE; x++) for (int z = 0; z < WIDE; z++) {
            // wx and wz run from -3 to 18 relative to the chunk.
            int wx = x - MARGIN, wz = z - MARGIN;
            // Each column is read from the chunk it lies in; the diagonal corners are not read.
            boolean west = wx < 0, east = wx > 15, north = wz < 0, south = wz > 15;
            // Corner columns would lie in diagonal chunks, which are never checked for being
            // loaded, so they stay NONE.
            if ((west || east) && (north || south)) { high[x][z] = NONE; continue; }
            LevelChunk from = north ? round[0] : east ? round[1] : south ? round[2] : west ? round[3] : chunk;
            high[x][z] = land(from, x0 + wx, z0 + wz, at);
        }
        // Per column, the largest drop to and rise from a neighbouring column.
        int[][] drop = new int[WIDE][WIDE], rise = new int[WIDE][WIDE];
        // The outer ring has no full set of neighbours; its drop and rise stay 0 and it is only
        // read as a neighbour.
        for (int x = 1; x < WIDE - 1; x++) for (int z = 1; z < WIDE - 1; z++) {
            if (high[x][z] == NONE) continue;
            for (int i = 0; i < 4; i++) {
                int side = high[x + DX[i]][z + DZ[i]];
                if (side == NONE) continue;
                drop[x][z] = Math.max(drop[x][z], high[x][z] - side);
                rise[x][z] = Math.max(rise[x][z], side - high[x][z]);
            }
            // A drop in the margin counts too, so an edge-side slope can let this chunk be worked.
            steep |= drop[x][z] >= 2;
        }
        // Nothing is laid on a tile without any drop of two or more.
        if (!steep) return;

        BlockState crag = Ground.connecting(MaanBuilds.CRAG_ROCK.get().defaultBlockState());
        BlockState scree = Ground.connecting(MaanBuilds.SCREE.get().defaultBlockState());
        // Only the chunk's own 16 by 16 columns are written; the margin is only read. Looking two
        // columns out from i and j, which run 3 to 18, stays inside the 22-wide tile.
        for (int x = 0; x < 16; x++) for (int z = 0; z < 16; z++) {
            int i = x + MARGIN, j = z + MARGIN; // its place in the margined tile
            int top = high[i][j];
            int wx = x0 + x, wz = z0 + z;
            int over = 0;
            boolean head = false, foot = false, near = false;
            for (int d = 0; d < 4; d++) {
                int ni = i + DX[d], nj = j + DZ[d];
                // The height difference two columns away.
                int beyond = high[i + 2 * DX[d]][j + 2 * DZ[d]];
                if (beyond != NONE) over = Math.max(over, Math.abs(beyond - top));
                if (high[ni][nj] == NONE) continue;
                // Next to the top of a cliff, at about the same level.
                head |= drop[ni][nj] >= CLIFF && high[ni][nj] >= top - 1;
                // At the foot of a cliff.
                foot |= high[ni][nj] - top >= CLIFF;
                // Next to a column at about the same level that has a cliff rising from it.
                near |= rise[ni][nj] >= CLIFF && Math.abs(high[ni][nj] - top) <= 1;
            }
            boolean cliff = drop[i][j] >= CLIFF;
            // Crag rock goes on cliffs, on cliff heads, on drops of 2, and where a difference of 3
            // or more lies two columns away. A difference of 2 there counts only inside a noise
            // patch.
            boolean rock = cliff || head || over >= CLIFF
                    || drop[i][j] >= 2 || over >= 2 && patch(wx, wz) > 0.5F;
            // Scree lies in patches below and beside cliffs, never on a slope itself.
            boolean loose = !cliff && drop[i][j] < 2
                    && (foot ? patch(wx + 517, wz - 211) > 0.3F : near && patch(wx + 517, wz - 211) > 0.55F);
            if (!(rock || loose)) continue;

            // The biome is looked up only after the cheaper tests pass.
            if (!hilly(level, at.set(wx, top, wz))) continue;
            // Only an open top is covered: air or a snow layer above it.
            BlockState above = chunk.getBlockState(at.set(wx, top + 1, wz));
            boolean open = above.isAir() || above.is(Blocks.SNOW);

            if (cliff) {
                // The face: stone down the height of the drop turns to cliff rock.
                for (int y = top; y >= top - Math.min(drop[i][j], TALLEST) - 1; y--) {
                    BlockState made = cliff(chunk.getBlockState(at.set(wx, y, wz)));
                    // Blocks that are not stone stay as they are.
                    if (made != null) level.setBlock(at, made, FLAGS);
                }
            }
            // Scree wins where a column qualifies for both scree and crag rock.
            if (loose && open) {
                if (soft(chunk.getBlockState(at.set(wx, top, wz)))) level.setBlock(at, scree, FLAGS);
            } else if (rock && open) {
                // Three blocks deep, replacing only ground that may be covered.
                for (int y = top; y > top - 3; y--) {
                    if (soft(chunk.getBlockState(at.set(wx, y, wz)))) level.setBlock(at, crag, FLAGS);
                }
            }
        }
    }

    /**
     * North, east, south, west: the same order as the neighbour chunks in round.
     */
    private static final int[] DX = {0, 1, 0, -1}, DZ = {-1, 0, 1, 0};

    // ---------------------------------------------------------------------------------------------------------------
    // Which places
    // ---------------------------------------------------------------------------------------------------------------

    /** Mountain and hill biomes only. */
    private static boolean hilly(ServerLevel level, BlockPos pos) {
        Holder<Biome> biome = level.getBiome(pos);
        return biome.is(BiomeTags.IS_MOUNTAIN) || biome.is(BiomeTags.IS_HILL);
    }

    /** Cliff rock for stone, in the connecting form where the stone was a ground block; null for anything else. */
    private static BlockState cliff(BlockState state) {
        BlockState plain = Ground.plain(state);
        // A non-null plain form means the state was a connecting ground block; the result keeps
        // that form.
        BlockState base = plain != null ? plain : state;
        if (base.is(Blocks.STONE)) {
            BlockState rock = MaanBuilds.CLIFF_ROCK.get().defaultBlockState();
            return plain != null ? Ground.connecting(rock) : rock;
        }
        return null;
    }

    /** Ground blocks that crag rock or scree may replace. */
    private static boolean soft(BlockState state) {
        BlockState plain = Ground.plain(state);
        return plain != null && (plain.is(Blocks.STONE) || plain.is(Blocks.GRASS_BLOCK) || plain.is(Blocks.DIRT)
                || plain.is(Blocks.COARSE_DIRT) || plain.is(Blocks.GRAVEL) || plain.is(Blocks.ANDESITE)
                || plain.is(Blocks.GRANITE) || plain.is(Blocks.DIORITE) || plain.is(Blocks.PODZOL));
    }

    /** A fixed pseudo-random value in [0, 1) for a column. */
    private static float chance(int x, int z) {
        // x and z are widened to long before multiplying, so the products wrap in 64 bits.
        long h = x * -7046029254386353131L ^ z * -4417276706812531889L;
        h = (h ^ (h >>> 30)) * -4658895280553007687L;
        h = (h ^ (h >>> 27)) * -7723592293110705685L;
        // 24 bits fit a float exactly, so the result is at most 1 - 2^-24 and never rounds up to
        // 1.
        return ((h ^ (h >>> 31)) >>> 40) / (float) (1 << 24);
    }

    /** Smoothstep value noise on a 7-block grid, in [0, 1). */
    private static float patch(int x, int z) {
        float fx = x / 7.0F, fz = z / 7.0F;
        // Math.floor is needed because a plain cast would put -1/7 in cell 0 instead of -1.
        int ix = (int) Math.floor(fx), iz = (int) Math.floor(fz);
        float u = fx - ix, v = fz - iz;
        // Smoothstep 3u² - 2u³ keeps 0, 0.5 and 1 fixed; for example, u = 0.25 gives 0.15625.
        u = u * u * (3 - 2 * u);
        v = v * v * (3 - 2 * v);
        float a = chance(ix, iz), b = chance(ix + 1, iz), c = chance(ix, iz + 1), d = chance(ix + 1, iz + 1);
        // This blends the four corner values, so the result stays in [0, 1).
        return (a * (1 - u) + b * u) * (1 - v) + (c * (1 - u) + d * u) * v;
    }
}
