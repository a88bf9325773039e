package builds.maan.client;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.client.main.Main;
import net.minecraft.client.renderer.chunk.*;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.properties.*;
import org.junit.jupiter.api.Test;

class BambooTest {
    @Test
    void standDrawsItsCane() {
        Main.load();
        var level = new ServerLevel(Level.OVERWORLD, p -> Biomes.PLAINS);
        // Leaf index max(0, i - 2) is 0 for the lower three canes, then 1 and 2 for the top two.
        for (int i = 0; i < 5; i++) level.setBlock(new BlockPos(3, 64 + i, 3),
                Blocks.BAMBOO.defaultBlockState().setValue(BlockStateProperties.BAMBOO_LEAVES, BambooLeaves.values()[Math.max(0, i - 2)]), Main.GEN);
        // BUFFERS is static, so it is cleared to count this compile alone.
        SectionCompiler.BUFFERS.clear();
        // Vanilla bamboo draws no face of its own.
        assertEquals(0, SectionCompiler.compile(level, new BlockPos(0, 64, 0), Main.models));
        // Six side quads a block; two and three sprays of two crossed quads, both windings, on the leafy two.
        assertEquals(5 * 6 * 4 + 5 * 2 * 8, SectionCompiler.BUFFERS.get(ChunkSectionLayer.CUTOUT).vertices.size());
    }

    @Test
    void caneOnASteppedPadStartsAtTheSlope() {
        var level = SlopesTest.ground(1, Blocks.AIR.defaultBlockState());
        // x 7 is the last column of the low side, with top 78, so the cane stands beside the step.
        level.setBlock(new BlockPos(7, 79, 8), Blocks.BAMBOO.defaultBlockState(), Main.GEN);
        SlopesTest.faces(level, SlopesTest.O, Main.models);
        // The pad under the cane gets its sloped top, and the cane starts on it, above the block's floor.
        assertEquals(4, SlopesTest.solid().stream().filter(v -> v.x == 8 && v.z == 9 && v.y == 15.5F).count());
        double foot = SectionCompiler.BUFFERS.get(ChunkSectionLayer.CUTOUT).vertices.stream().mapToDouble(v -> v.y).min().orElseThrow();
        // Section-local y 15 is the block floor at world y 79. The foot must sit inside that
        // block, above its floor.
        assertTrue(foot > 15 && foot < 16, "foot " + foot);
    }
}
