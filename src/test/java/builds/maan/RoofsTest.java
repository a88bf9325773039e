/*
 * Places roof and ridge items as a player facing a given direction would. It checks the resulting
 * axis, facing and surface heights, and that a roof's upper half has the lower half's shapes
 * mirrored top to bottom.
 */
package builds.maan;

import static org.junit.jupiter.api.Assertions.*;

import java.util.*;
import java.util.stream.Collectors;
import net.minecraft.client.main.Main;
import net.minecraft.core.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.*;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.Test;

class RoofsTest {
    static BlockState place(Level level, String name, int x, Direction facing) {
        BlockPos at = new BlockPos(x, 70, 0);
        // Placement must succeed; the item is looked up by the same name as the block.
        assertTrue(Main.place(level, (BlockItem) RegistrationTest.get(BuiltInRegistries.ITEM, name), at, facing));
        return level.getBlockState(at);
    }

    @Test
    void placedAsAPlayerWould() {
        Main.load();
        var level = new ServerLevel(Level.OVERWORLD, p -> Biomes.PLAINS);
        BlockState east = place(level, "thatch_ridge", 0, Direction.EAST), south = place(level, "thatch_ridge", 2, Direction.SOUTH);
        // A ridge placed facing east runs along X, and one placed facing south along Z.
        assertEquals(Direction.Axis.X, east.getValue(RidgeBlock.AXIS));
        assertEquals(Direction.Axis.Z, south.getValue(RidgeBlock.AXIS));
        // Heights are sampled at points inside the block. The east ridge reads 0.5 at (0.1, 0.5)
        // and 0 at (0.5, 0); the south ridge reads 0 at (1, 0.5).
        assertEquals(0.5F, RidgeBlock.height(east, 0.1F, 0.5F));
        assertEquals(0, RidgeBlock.height(east, 0.5F, 0));
        assertEquals(0, RidgeBlock.height(south, 1, 0.5F));
        BlockState roof = place(level, "shingle_roof", 4, Direction.NORTH);
        assertEquals(Direction.NORTH, roof.getValue(RoofBlock.FACING));
        // Heights at the corners north-west, north-east, south-west, south-east.
        var corners = Map.of(StairsShape.STRAIGHT, "1100", StairsShape.OUTER_LEFT, "1000", StairsShape.OUTER_RIGHT, "0100",
                StairsShape.INNER_LEFT, "1110", StairsShape.INNER_RIGHT, "1101");
        // Corner i sits at x = i % 2 and z = i / 2, so i = 0 to 3 run north-west, north-east,
        // south-west, south-east. The digit minus '0' gives the expected height, so STRAIGHT's
        // "1100" puts both north corners at 1.
        for (StairsShape s : StairsShape.values())
            for (int i = 0; i < 4; i++)
                assertEquals(corners.get(s).charAt(i) - '0', RoofBlock.height(roof.setValue(RoofBlock.SHAPE, s), i % 2, i / 2), s.name());
    }

    /**
     * Mirrors each box across y = 0.5: a box from 0 to 0.25 becomes one from 0.75 to 1. A set
     * ignores the boxes' order.
     */
    static Set<AABB> flipped(List<AABB> boxes) {
        return boxes.stream().map(b -> new AABB(b.minX(), 1 - b.maxY(), b.minZ(), b.maxX(), 1 - b.minY(), b.maxZ())).collect(Collectors.toSet());
    }

    @Test
    void shapes() {
        Main.load();
        var roof = (RoofBlock) RegistrationTest.get(BuiltInRegistries.BLOCK, "slate_roof");
        for (StairsShape s : StairsShape.values()) {
            BlockState up = roof.defaultBlockState().setValue(RoofBlock.SHAPE, s), down = up.setValue(RoofBlock.HALF, Half.TOP);
            var fine = roof.getCollisionShape(up, null, null, null).boxes();
            var outline = roof.getShape(up, null, null, null).boxes();
            // The collision shape uses more boxes than the outline for every stair shape.
            assertTrue(fine.size() > outline.size(), s.name());
            // The top half must use the same boxes as the bottom half, turned upside down, for
            // both collision and outline.
            assertEquals(flipped(fine), Set.copyOf(roof.getCollisionShape(down, null, null, null).boxes()));
            assertEquals(flipped(outline), Set.copyOf(roof.getShape(down, null, null, null).boxes()));
        }
    }
}
