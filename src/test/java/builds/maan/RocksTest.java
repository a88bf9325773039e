/*
 * Checks where rocky ground and loose rocks appear, both in a generated world and on hand-built
 * stairs. Rocks wait for all four neighbouring chunks, each chunk is worked once, and nothing
 * appears outside the overworld or with both settings off. The helpers build the stairs, load
 * chunks in ROUND order, tick a server until idle and count blocks by registry path.
 */
package builds.maan;

import static org.junit.jupiter.api.Assertions.*;
import static net.minecraft.world.level.biome.Biomes.*;

import builds.maan.client.Settings;
import java.util.*;
import net.minecraft.client.main.Main;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import org.junit.jupiter.api.Test;

class RocksTest {
    /**
     * LAID matches any path ending in crag_rock, cliff_rock or scree, so the connecting_ twins
     * count too. ANY adds loose_rocks; matches() needs the whole path to fit one branch.
     */
    static final String LAID = ".*(crag_rock|cliff_rock|scree)", ANY = "loose_rocks|" + LAID;
    /**
     * Chunk 0,0 first, then its neighbours east, west, south and north. Loading entries 0 to 4
     * leaves the north one out.
     */
    static final int[][] ROUND = {{0, 0}, {1, 0}, {-1, 0}, {0, 1}, {0, -1}};

    @Test
    void strewsLooseRocks() {
        var w = Main.world(1);
        Main.loadChunks(w.overworld(), Main.CHUNKS);
        // Short grass over every other dry column: no air above those tops.
        for (int x = 32; x < 96; x += 2) for (int z = 0; z < 96; z++)
            w.overworld().setBlock(new BlockPos(x, w.land().top(x, z) + 1, z), Blocks.SHORT_GRASS.defaultBlockState(), Main.GEN);
        // Snapshot taken after the grass is set, so each rock's position can be checked against
        // what was there before the ticks.
        var was = new HashMap<>(w.overworld().blocks);
        Main.tickUntilIdle(w.server());
        var sizes = new TreeSet<Integer>();
        w.overworld().blocks.forEach((p, s) -> {
            if (!s.is(MaanBuilds.LOOSE_ROCKS.get())) return;
            sizes.add(s.getValue(LooseRocksBlock.STONES));
            // A rock may only sit where the snapshot held no block, so no rock lands on a
            // grass-covered column.
            assertFalse(was.containsKey(p), "air above");
            // The block under every rock must be a twin.
            assertTrue(Ground.isConnecting(was.get(p.below())));
        });
        // Across the whole world, every stone count from 1 to 4 turns up.
        assertEquals(Set.of(1, 2, 3, 4), sizes);
    }

    @Test
    void laysRockyGround() {
        var w = Main.world(1);
        var l = w.overworld();
        var land = w.land();
        Main.loadChunks(l, Main.CHUNKS);
        Main.tickUntilIdle(w.server());
        BlockState crag = Ground.connecting(MaanBuilds.CRAG_ROCK.get().defaultBlockState()), cliff = MaanBuilds.CLIFF_ROCK.get().defaultBlockState();
        int heads = 0;
        // The chunks with all four neighbours loaded.
        for (int x = 16; x < 80; x++) for (int z = 16; z < 80; z++) {
            int top = land.top(x, z);
            // Drop is the column's top minus the lowest of its four neighbours' tops. A top of 90
            // with neighbours at 88, 90, 86 and 89 gives a drop of 4.
            int drop = top - Math.min(Math.min(land.top(x - 1, z), land.top(x + 1, z)), Math.min(land.top(x, z - 1), land.top(x, z + 1)));
            var biome = land.biome(new BlockPos(x, top, z));
            // A column is a face only with a drop of at least 3, and only in windswept hills or
            // meadow.
            boolean face = drop >= 3 && (biome == WINDSWEPT_HILLS || biome == MEADOW);
            // Cliff rock fills exactly y from top - drop - 1 to top - 4 in face columns, and
            // nowhere else between 40 and 127. With top 90 and drop 4, that is y 85 and 86.
            for (int y = 40; y < 128; y++) assertEquals(face && y <= top - 4 && y >= top - drop - 1, l.getBlockState(new BlockPos(x, y, z)) == cliff);
            // A face column open to the air above carries crag twins in its top three blocks.
            if (face && l.getBlockState(new BlockPos(x, top + 1, z)).isAir()) {
                heads++;
                for (int y = top - 2; y <= top; y++) assertSame(crag, l.getBlockState(new BlockPos(x, y, z)));
            }
        }
        // Ensures at least one open face was checked, so the crag check above is not vacuous.
        assertTrue(heads > 0);
    }

    @Test
    void worksAChunkOnce() {
        var l = stairs(Level.OVERWORLD, WINDSWEPT_HILLS);
        // Run once from the plain stairs and once from the state just after the first load. After
        // ticking, all five chunks are unloaded, their blocks set back, and then reloaded and
        // ticked again. The blocks must come back unchanged, so a chunk already worked is neither
        // turned nor rocked a second time.
        var plain = new HashMap<>(l.blocks);
        var turned = new HashMap<>(load(l, 0, 5).blocks);
        for (var kept : List.of(plain, turned)) {
            tick(l);
            for (int[] c : ROUND) l.unload(c[0], c[1]);
            l.blocks.clear();
            l.blocks.putAll(kept);
            assertEquals(kept, tick(load(l, 0, 5)).blocks);
        }
    }

    @Test
    void waitsForFourNeighbours() {
        // With the north neighbour not yet loaded, nothing is laid. Loading it as the fifth chunk
        // lets the rocks appear.
        var l = tick(load(stairs(Level.OVERWORLD, WINDSWEPT_HILLS), 0, 4));
        assertEquals(0, n(l, LAID));
        assertTrue(n(tick(load(l, 4, 5)), LAID) > 0);
    }

    @Test
    void laysOnlyInHillsAndMountains() {
        // The first four biomes must lay nothing and the last two must lay something, which is
        // what i > 3 encodes.
        var biomes = List.of(PLAINS, BEACH, RIVER, STONY_SHORE, MEADOW, WINDSWEPT_HILLS);
        for (int i = 0; i < biomes.size(); i++)
            assertEquals(i > 3, n(tick(load(stairs(Level.OVERWORLD, biomes.get(i)), 0, 5)), LAID) > 0, biomes.get(i).toString());
    }

    @Test
    void screeNeverOnASlope() {
        // The stairs slope in every column, so scree never appears there, though crag or cliff
        // rock does.
        var l = tick(load(stairs(Level.OVERWORLD, WINDSWEPT_HILLS), 0, 5));
        assertEquals(0, n(l, ".*scree"));
        assertTrue(n(l, LAID) > 0);
    }

    @Test
    void leavesAlone() {
        // The nether stairs keep every block after loading and ticking.
        var nether = stairs(Level.NETHER, WINDSWEPT_HILLS);
        var plain = new HashMap<>(nether.blocks);
        assertEquals(plain, tick(load(nether, 0, 5)).blocks);
        var l = stairs(Level.OVERWORLD, WINDSWEPT_HILLS);
        // Both settings are off only while the chunks load, and the finally block puts them back
        // for later tests. The count runs after ticking with the settings restored.
        boolean loose = Settings.looseRocks, rocky = Settings.rockyGround;
        try {
            Settings.looseRocks = Settings.rockyGround = false;
            load(l, 0, 5);
        } finally {
            Settings.looseRocks = loose;
            Settings.rockyGround = rocky;
        }
        assertEquals(0, n(tick(l), ANY));
    }

    /** Steps falling eastward 2 and 3 blocks by turns, grass on stone, over chunk 0,0 and its neighbours' near edges. */
    private static ServerLevel stairs(ResourceKey<Level> dimension, ResourceKey<Biome> biome) {
        var l = new ServerLevel(dimension, p -> biome);
        for (int x = -3; x < 19; x++) for (int z = -3; z < 19; z++) {
            // Integer division makes the steps fall by 2 and 3 in turn. x = -3, -2, -1, 0 give
            // tops 100, 98, 95, 93. Each column is nine blocks deep, with grass on top and stone
            // below.
            int top = 100 - 5 * (x + 3) / 2;
            for (int y = top - 8; y <= top; y++) l.setBlock(new BlockPos(x, y, z), (y == top ? Blocks.GRASS_BLOCK : Blocks.STONE).defaultBlockState(), Main.GEN);
        }
        return l;
    }

    private static ServerLevel load(ServerLevel l, int from, int to) {
        // Loads the ROUND chunks from index from up to, but not including, to.
        for (int i = from; i < to; i++) l.load(ROUND[i][0], ROUND[i][1]);
        return l;
    }

    private static ServerLevel tick(ServerLevel l) {
        // A fresh server holding only this level is ticked until idle.
        Main.tickUntilIdle(new MinecraftServer(List.of(l)));
        return l;
    }

    private static long n(ServerLevel l, String made) {
        // Counts the blocks whose registry path matches the whole pattern.
        return l.blocks.values().stream().filter(s -> BuiltInRegistries.BLOCK.getKey(s.getBlock()).getPath().matches(made)).count();
    }
}
