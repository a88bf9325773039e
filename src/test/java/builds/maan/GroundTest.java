/*
 * Checks two things. Loading chunks turns each column's top ground into connecting twins. The twin
 * and plain lookups, the drops and the list of sloped blocks all agree with each other.
 */
package builds.maan;

import static org.junit.jupiter.api.Assertions.*;

import java.util.*;
import net.minecraft.client.main.Main;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import org.junit.jupiter.api.Test;

class GroundTest {
    @Test
    void turnsNewSurfaceToTwins() {
        var w = Main.world(1);
        var l = w.overworld();
        // Snapshot taken before any chunk loads, so the expected result is worked out from the
        // untouched blocks rather than from what loading produced.
        var was = new HashMap<>(l.blocks);
        Main.loadChunks(l, Main.CHUNKS);
        var want = new HashMap<>(was);
        // Walks the same columns as Ground.loaded, from the heightmap top down at most three
        // blocks. A column stops early at the first block with no twin or at a position the
        // snapshot lacks. x >> 4 picks the chunk and x & 15 the column in it; x = 37 gives chunk
        // 2, column 5.
        for (int x = 0; x < Main.CHUNKS * 16; x++) for (int z = 0; z < Main.CHUNKS * 16; z++) {
            int top = l.getChunkNow(x >> 4, z >> 4).getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x & 15, z & 15);
            for (int y = top; y > top - 3 && was.containsKey(new BlockPos(x, y, z)); y--) {
                BlockState twin = Ground.connecting(was.get(new BlockPos(x, y, z)));
                if (twin == null) break;
                want.put(new BlockPos(x, y, z), twin);
            }
        }
        // Makes sure some block actually changed, so the next check cannot pass on a world with
        // nothing to turn.
        assertNotEquals(was, want);
        assertEquals(want, l.blocks);
        Main.tickUntilIdle(w.server());
    }

    @Test
    void twinsAndPlains() {
        Main.load();
        var drawn = Ground.drawn();
        var level = new ServerLevel(Level.OVERWORLD, p -> Biomes.PLAINS);
        var at = new BlockPos(0, 64, 0);
        for (String name : List.of("stone", "grass_block", "dirt", "coarse_dirt", "podzol", "gravel", "andesite", "granite", "diorite", "sand",
                "maanbuilds:crag_rock", "maanbuilds:scree", "maanbuilds:cliff_rock")) {
            // A name without a namespace parses into the minecraft namespace. The twin is then
            // expected under maanbuilds with connecting_ before the path, so maanbuilds:scree
            // pairs with maanbuilds:connecting_scree.
            Block plain = BuiltInRegistries.BLOCK.getValue(Identifier.parse(name)), twin = Ground.connecting(plain);
            BlockState p = plain.defaultBlockState(), t = twin.defaultBlockState();
            assertSame(twin, BuiltInRegistries.BLOCK.getValue(Identifier.fromNamespaceAndPath("maanbuilds", "connecting_" + Identifier.parse(name).getPath())), name);
            // The twin is built with a full copy of the plain block's properties, so both blocks
            // share one sound object.
            assertSame(plain.properties().sound, twin.properties().sound, name);
            assertSame(t, Ground.connecting(p));
            assertSame(p, Ground.plain(t));
            assertTrue(Ground.isConnecting(t) && Ground.land(t) && Ground.land(p));
            assertFalse(Ground.isConnecting(p));
            assertNull(Ground.plain(p));
            // A twin has no twin of its own, so the pairing is only ever one step deep.
            assertNull(Ground.connecting(twin));
            // Each twin is removed from the sloped list as it is seen. After the loop, only the
            // snow block should be left.
            assertTrue(drawn.remove(twin), name);
            // A broken twin drops by its plain block's table.
            level.setBlock(at, t, Main.GEN);
            level.destroyBlock(at, true);
            // The last recorded drop must be the plain block's loot table id,
            // namespace:blocks/path, for example maanbuilds:blocks/scree.
            assertEquals(Identifier.parse(name).getNamespace() + ":blocks/" + Identifier.parse(name).getPath(), level.drops.removeLast());
        }
        assertEquals(List.of(Blocks.SNOW_BLOCK), drawn);
        // These blocks are not ground. The snow block is among them: it is sloped yet is neither
        // plain ground nor a twin, and loose rocks are likewise neither.
        for (Block other : List.of(Blocks.AIR, Blocks.WATER, Blocks.SNOW_BLOCK, MaanBuilds.LOOSE_ROCKS.get())) {
            assertNull(Ground.connecting(other.defaultBlockState()));
            assertNull(Ground.plain(other.defaultBlockState()));
            assertFalse(Ground.land(other.defaultBlockState()));
        }
    }
}
