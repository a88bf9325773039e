/*
 * Draws single trees through the TreeRenderer registered for MaanBuilds.TREE_ENTITY, following its
 * shouldRender, extractRenderState and submit steps, then posts AfterOpaqueBlocks and keeps the
 * RenderPass draws on the maanbuilds tree pipeline. A drawn tree gives two draws, log then leaves,
 * whose index counts and uniforms show how near and far trees and bushes are thinned or dropped.
 * Other tests run whole frames to check the count and the overlay text, and one uses an
 * unregistered species with no shape to check the warning on System.err.
 */
package builds.maan.client;

import static org.junit.jupiter.api.Assertions.*;

import builds.maan.*;
import com.mojang.blaze3d.systems.RenderPass;
import com.mojang.blaze3d.systems.RenderPass.Draw;
import com.mojang.blaze3d.vertex.PoseStack;
import java.io.*;
import java.util.List;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.main.Main;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.state.level.*;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.*;
import net.minecraft.resources.*;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;
import net.neoforged.neoforge.common.NeoForge;
import org.junit.jupiter.api.Test;

class TreeDrawingTest {
    static List<Draw> trees() {
        return RenderPass.DRAWS.stream().filter(d -> d.pipeline().equals(Identifier.parse("maanbuilds:pipeline/tree"))).toList();
    }

    // One tree through the registered renderer and TreeDrawer, seen from `away` blocks south.
    static List<Draw> draw(Block block, int x, double away) {
        var tree = new TreeBlockEntity(new BlockPos(x, 64, 0), block.defaultBlockState());
        var eye = new Vec3(x + 0.5, 64, away);
        // A fresh renderer from the registered provider each call, so no state carries over
        // between draws.
        var renderer = (TreeRenderer) Main.RENDERERS.blockEntityRenderers.get(MaanBuilds.TREE_ENTITY.get()).create(new BlockEntityRendererProvider.Context());
        RenderPass.DRAWS.clear();
        if (renderer.shouldRender(tree, eye)) {
            var state = renderer.createRenderState();
            renderer.extractRenderState(tree, state, 0, eye, null);
            renderer.submit(state, new PoseStack(), new SubmitNodeCollector(), new CameraRenderState());
        }
        // Posted whether or not the tree passed shouldRender, so a culled tree goes through the
        // same path and yields an empty list.
        NeoForge.EVENT_BUS.post(new RenderLevelStageEvent.AfterOpaqueBlocks(new LevelRenderState()));
        return trees();
    }

    /**
     * A species name such as oak looks up the block maanbuilds:oak_tree.
     */
    static List<Draw> draw(String species, int x, double away) {
        return draw(BuiltInRegistries.BLOCK.getValue(Identifier.parse("maanbuilds:" + species + "_tree")), x, away);
    }

    /**
     * Float at byte 96 of the leaves draw's DynamicTransforms; a near tree reads exactly 1 and a
     * far one more.
     */
    static float grown(Draw leaves) {
        return leaves.uniforms().get("DynamicTransforms").getFloat(96);
    }

    @Test
    void frameDrawsTreesThroughTreeDrawer() {
        var world = Main.world(1);
        Main.frame(world, false);
        var drawn = trees();
        // Two draws for each block entity, alternating log (even index) and leaves (odd index).
        assertEquals(2 * world.overworld().blockEntities.size(), drawn.size());
        for (int i = 0; i < drawn.size(); i++) assertTrue(drawn.get(i).textures().get("Sampler0").endsWith(i % 2 == 0 ? "_log.png" : "_leaves.png"));
    }

    @Test
    void overlayCountsThem() {
        var world = Main.world(1);
        // The second frame shows the count started again from zero.
        Main.frame(world, false);
        Main.frame(world, false);
        // Six indices make one quad (two triangles), so an 18-index draw is 3 quads.
        int quads = trees().stream().mapToInt(d -> d.indices() / 6).sum();
        // The overlay line is drawn at (2, 2) with colour -1, all bits set, which is opaque white
        // in ARGB.
        assertEquals(List.of(new GuiGraphics.Text("60 fps, 12 trees, 1 bushes, " + quads + " tree quads", 2, 2, -1)), GuiGraphics.TEXT);
    }

    @Test
    void farTreesThinnedAndBushesCulled() {
        Main.load();
        int x = 0;
        // An oak whose design has three leaf quads: near, all of them, not grown.
        while (x < 99 && draw("oak", x, 0).get(1).indices() != 3 * 6) x++;
        assertEquals(1, grown(draw("oak", x, 0).get(1)));
        var far = draw("oak", x, 200);
        // At 200 blocks the log draws 4 quads and the leaves 2, down from the near oak's 3.
        assertEquals(List.of(4 * 6, 2 * 6), far.stream().map(Draw::indices).toList());
        assertTrue(grown(far.get(1)) > 1);
        // A bush still draws at 60 blocks and is gone at 70, while an oak at 70 still draws.
        assertEquals(2, draw("bush", x, 60).size());
        assertEquals(0, draw("bush", x, 70).size());
        assertEquals(2, draw("oak", x, 70).size());
    }

    @Test
    void missingShapeDrawsNothingAndWarnsOnceUntilReload() {
        Main.load();
        // Built outside the registry with a species named nope, for which no tree shape is loaded.
        var nope = new TreeBlock(BlockBehaviour.Properties.of().setId(ResourceKey.create(Registries.BLOCK, Identifier.parse("maanbuilds:nope_tree"))), new Species("nope", 1, 0));
        PrintStream err = System.err;
        var log = new ByteArrayOutputStream();
        // System.err is swapped for a buffer to catch the warning and put back in finally.
        System.setErr(new PrintStream(log));
        try {
            assertEquals(List.of(), draw(nope, 0, 0));
            Main.reload();
            draw(nope, 0, 0);
        } finally {
            System.setErr(err);
        }
        // Splitting on the phrase and taking one off the piece count counts its occurrences: one
        // warning before Main.reload and one after.
        assertEquals(2, log.toString().split("No tree shape").length - 1);
    }
}
