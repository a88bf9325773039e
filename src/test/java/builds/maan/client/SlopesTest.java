/*
 * Builds a 16 by 16 patch of connecting dirt in a fresh ServerLevel and compiles the section at O
 * twice, once with plain baked models and once with Main.models, comparing face counts and the
 * extra SOLID vertices. ground, faces, solid and O are also used by BambooTest.
 * SectionCompiler.BUFFERS is static, so faces() clears it before each compile and solid() then
 * shows only that compile's output.
 */
package builds.maan.client;

import static org.junit.jupiter.api.Assertions.*;

import builds.maan.Ground;
import com.mojang.blaze3d.vertex.VertexConsumer.Vertex;
import java.util.*;
import net.minecraft.client.main.Main;
import net.minecraft.client.renderer.block.dispatch.BlockStateModel;
import net.minecraft.client.renderer.chunk.*;
import net.minecraft.client.resources.model.ModelBakery;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.client.event.ModelEvent;
import org.junit.jupiter.api.Test;

class SlopesTest {
    /**
     * Vertex coordinates read from the buffers are relative to this origin: the step's top block
     * at y 79 spans 15 to 16, so a pad corner halfway up sits at 15.5.
     */
    static final BlockPos O = new BlockPos(0, 64, 0);

    // Connecting dirt topped at y 78, rising by rise from x 8, the risen side under cover.
    static ServerLevel ground(int rise, BlockState cover) {
        Main.load();
        var level = new ServerLevel(Level.OVERWORLD, p -> Biomes.PLAINS);
        for (int x = 0; x < 16; x++) for (int z = 0; z < 16; z++) {
            // Integer division: x 0 to 7 tops out at 78 and x 8 to 15 at 78 + rise, so rise 1
            // makes one step along the line x = 8.
            int top = 78 + x / 8 * rise;
            for (int y = 76; y <= top; y++) level.setBlock(new BlockPos(x, y, z), Ground.connecting(Blocks.DIRT).defaultBlockState(), Main.GEN);
            // The cover sits only on the risen half, one above its top; with AIR the step is left
            // bare.
            if (x > 7) level.setBlock(new BlockPos(x, top + 1, z), cover, Main.GEN);
        }
        return level;
    }

    static ModelBakery.BakingResult bake() {
        return ModelBakery.bake(Main.ATLAS, Main.TINTS.sources.keySet());
    }

    /**
     * Returns the count that SectionCompiler.compile reports for the section at origin.
     */
    static int faces(Level level, BlockPos origin, Map<BlockState, BlockStateModel> models) {
        SectionCompiler.BUFFERS.clear();
        return SectionCompiler.compile(level, origin, models);
    }

    /**
     * A layer that got no geometry has no entry in BUFFERS, hence the empty list.
     */
    static List<Vertex> solid() {
        var r = SectionCompiler.BUFFERS.get(ChunkSectionLayer.SOLID);
        return r == null ? List.of() : r.vertices;
    }

    @Test
    void stepIsSlopedAndHidesItsFaces() {
        var level = ground(1, Blocks.AIR.defaultBlockState());
        int plain = faces(level, O, bake().blockStateModels());
        // The sloped models must draw fewer faces than the plain ones on the same ground.
        assertTrue(faces(level, O, Main.models) < plain);
        assertFalse(solid().isEmpty());
        // The four pads around a corner on the step meet there, halfway up.
        assertEquals(4, solid().stream().filter(v -> v.x == 8 && v.z == 8 && v.y == 15.5F).count());
    }

    @Test
    void flatOrCoveredGroundIsNotSloped() {
        for (var cover : List.of(Blocks.AIR, Blocks.STONE)) {
            var level = ground(cover == Blocks.AIR ? 0 : 1, cover.defaultBlockState());
            // Flat ground (rise 0) and a step covered by stone give the same count as plain
            // models, and no sloped pad vertices.
            assertEquals(faces(level, O, bake().blockStateModels()), faces(level, O, Main.models));
            assertTrue(solid().isEmpty());
        }
    }

    @Test
    void snowOnSlopedPadIsLeftOutAndLendsItsLook() {
        var level = ground(1, Blocks.AIR.defaultBlockState());
        level.setBlock(new BlockPos(8, 80, 8), Blocks.SNOW.defaultBlockState(), Main.GEN);
        var up = new BlockPos(0, 80, 0);
        // Plain models draw five faces of the snow layer in the section above; the sloped models
        // draw none there.
        assertEquals(5, faces(level, up, bake().blockStateModels()));
        assertEquals(0, faces(level, up, Main.models));
        faces(level, O, Main.models);
        var s = Main.ATLAS.getSprite(Identifier.withDefaultNamespace("block/snow_block"));
        // One quad of the pad in the lower section carries UVs inside the snow block sprite.
        assertEquals(4, solid().stream().filter(v -> v.u >= s.getU0() && v.u <= s.getU1() && v.v >= s.getV0() && v.v <= s.getV1()).count());
    }

    @Test
    void slopesOffWrapsNothing() {
        Main.load();
        Settings.slopes = false;
        try {
            var baked = bake();
            Slopes.baked(new ModelEvent.ModifyBakingResult(baked));
            assertTrue(baked.blockStateModels().values().stream().allMatch(ModelBakery.Cube.class::isInstance));
        } finally {
            Settings.slopes = true;
            // Runs the handler again with slopes on so later tests see the wrapped models.
            Slopes.baked(new ModelEvent.ModifyBakingResult(bake()));
        }
    }
}
