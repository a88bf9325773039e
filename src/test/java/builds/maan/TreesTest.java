/*
 * Covers planting each species, which raises a trunk of its girth with the top flag on the last
 * segment. It also covers felling a tree by breaking a segment, trunks cut short by obstacles, and
 * the tree feature's ground, column and spacing rules. The last test checks the codec's spacing
 * default and limit.
 */
package builds.maan;

import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonParser;
import java.io.InputStreamReader;
import java.util.*;
import net.minecraft.client.main.Main;
import net.minecraft.core.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import org.junit.jupiter.api.Test;

class TreesTest {
    /**
     * Every test tree stands in a row along x at y 65.
     */
    static BlockPos at(int x) {
        return new BlockPos(x, 65, 0);
    }

    static ServerLevel level() {
        Main.load();
        return new ServerLevel(Level.OVERWORLD, p -> Biomes.PLAINS);
    }

    static void plant(Level level, String species, int x) {
        Main.place(level, (BlockItem) BuiltInRegistries.ITEM.getValue(Identifier.parse("maanbuilds:" + species + "_tree")), at(x), Direction.NORTH);
    }

    static void set(Level level, BlockPos at, Block block) {
        level.setBlock(at, block.defaultBlockState(), Main.GEN);
    }

    /**
     * Yields null when the codec refuses the JSON.
     */
    static TreeConfig parse(String json) {
        return MaanBuilds.TREE.get().codec().parse(JsonParser.parseString(json)).result().orElse(null);
    }

    static boolean grow(ServerLevel level, int x) {
        // Reads the bundled oak configured feature and passes only its config to the feature.
        var file = JsonParser.parseReader(new InputStreamReader(TreesTest.class.getResourceAsStream("/data/maanbuilds/worldgen/configured_feature/oak.json")));
        return MaanBuilds.TREE.get().place(new FeaturePlaceContext<>(level, at(x), parse(file.getAsJsonObject().get("config").toString())));
    }

    @Test
    void placedTreeRaisesItsTrunk() {
        ServerLevel level = level();
        for (Species s : Species.ALL) {
            // Species stand eight blocks apart, each expecting its own trunk length n.
            int x = 8 * Species.ALL.indexOf(s), n = s.trunkBlocks();
            plant(level, s.name(), x);
            assertInstanceOf(TreeBlock.class, level.getBlockState(at(x)).getBlock());
            // Segments 1 to n above the tree block are trunk with the species' girth. Only segment
            // n carries TOP, and the block above it must be air.
            for (int i = 1; i <= n; i++) {
                var trunk = level.getBlockState(at(x).above(i));
                assertEquals(MaanBuilds.TREE_TRUNK.get(), trunk.getBlock());
                assertEquals(s.girth(), trunk.getValue(TrunkBlock.GIRTH));
                assertEquals(i == n, trunk.getValue(TrunkBlock.TOP));
            }
            assertTrue(level.getBlockState(at(x).above(n + 1)).isAir());
        }
    }

    @Test
    void brokenSegmentBringsTreeDown() {
        ServerLevel level = level();
        plant(level, "jungle", 0);
        // Breaking the third segment of a jungle tree must leave no blocks and no block entities
        // at all.
        level.destroyBlock(at(0).above(3), false);
        assertEquals(Map.of(), level.blocks);
        assertEquals(Map.of(), level.blockEntities);
    }

    @Test
    void trunkTakesTheRoomThereIs() {
        ServerLevel level = level();
        set(level, at(0).above(), Blocks.SHORT_GRASS);
        set(level, at(0).above(3), Blocks.STONE);
        set(level, at(9).above(), Blocks.STONE);
        plant(level, "oak", 0);
        plant(level, "oak", 9);
        // At x 0, the trunk replaces the short grass and stops under the stone three up, so
        // segment 2 becomes the top.
        assertFalse(level.getBlockState(at(0).above()).getValue(TrunkBlock.TOP));
        assertTrue(level.getBlockState(at(0).above(2)).getValue(TrunkBlock.TOP));
        // At x 9, stone sits directly above, leaving no room, so the tree block is gone.
        assertTrue(level.getBlockState(at(9)).isAir());
        // The oak with no room broke and dropped itself.
        assertEquals(List.of("maanbuilds:oak_tree"), level.drops);
    }

    @Test
    void featurePlacesTree() {
        ServerLevel level = level();
        // On a converted chunk's grass.
        set(level, at(0).below(), Ground.connecting(Blocks.GRASS_BLOCK));
        assertTrue(grow(level, 0));
        assertEquals(MaanBuilds.TREES.get(0).get(), level.getBlockState(at(0)).getBlock());
        // The feature's tree gets a trunk whose top segment is four above the tree block.
        assertTrue(level.getBlockState(at(0).above(4)).getValue(TrunkBlock.TOP));
    }

    @Test
    void featureNeedsGroundColumnAndSpacing() {
        ServerLevel level = level();
        // A row of grass along x from 0 to 39, except x 0, which is the stone twin.
        for (int x = 0; x < 40; x++) set(level, at(x).below(), x == 0 ? Ground.connecting(Blocks.STONE) : Blocks.GRASS_BLOCK);
        set(level, at(10).above(4), Blocks.STONE);
        set(level, at(20).above(2), Blocks.WATER);
        // x 30 has grass below and a clear column, so it grows.
        assertTrue(grow(level, 30));
        // Each of these fails for its own reason. x 0 stands on the stone twin, x 10 has stone
        // four up, x 20 has water two up, and x 34 is only four from the tree at 30. x 35, five
        // away, succeeds.
        for (int x : new int[] {0, 10, 20, 34}) assertFalse(grow(level, x));
        assertTrue(grow(level, 35));
        // Ground, obstacles and two trees of five blocks: nothing more.
        assertEquals(52, level.blocks.size());
    }

    @Test
    void codecDefaultsSpacingToFourAndRefusesNine() {
        Main.load();
        String base = "{\"base\":{\"Name\":\"maanbuilds:oak_tree\"}";
        // Leaving spacing out gives 4; a spacing of 9 makes the parse fail.
        assertEquals(4, parse(base + "}").spacing());
        assertNull(parse(base + ",\"spacing\":9}"));
    }
}
