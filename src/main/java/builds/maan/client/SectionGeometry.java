/*
 * Hooks the client's section building and model baking so that bamboo and sloped ground are drawn
 * by the mod. For each section, the bamboo pieces are surveyed on the level up front. A renderer
 * added to the event then writes them into the cutout buffer and runs Slopes over the section's
 * region, start first and done last. Once the block atlas is stitched it goes to Bamboo.load, and
 * after baking each vanilla bamboo model is swapped for Hollow, so the cane comes only from
 * Bamboo.
 */
package builds.maan.client;

import java.util.List;

import net.minecraft.client.renderer.block.BlockAndTintGetter;
import net.minecraft.client.renderer.block.dispatch.BlockStateModel;
import net.minecraft.client.renderer.block.dispatch.BlockStateModelPart;
import net.minecraft.client.renderer.chunk.ChunkSectionLayer;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.resources.model.sprite.Material;
import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.AddSectionGeometryEvent;
import net.neoforged.neoforge.client.event.ModelEvent;
import net.neoforged.neoforge.client.event.TextureAtlasStitchedEvent;
import net.neoforged.neoforge.client.model.DynamicBlockStateModel;

/**
 * Adds the sloped ground and the redrawn bamboo to every section built, and leaves vanilla
 * bamboo's own model out so each cane block shows once.
 */
@EventBusSubscriber(modid = "maanbuilds", value = Dist.CLIENT)
public final class SectionGeometry {
    private SectionGeometry() {}

    @SubscribeEvent
    public static void section(AddSectionGeometryEvent event) {
        BlockPos origin = event.getSectionOrigin();
        // The cane is surveyed on the level; the region is at hand only once the section builds.
        List<Bamboo.Piece> cane = Bamboo.survey(event.getLevel(), origin);
        // The lambda runs later, when the section is built, and captures origin and the surveyed
        // cane.
        event.addRenderer(context -> {
            BlockAndTintGetter region = context.getRegion();
            Slopes.start(region, origin);
            // A section with no cane pieces skips asking for the cutout buffer.
            if (!cane.isEmpty()) {
                Bamboo.plant(context.getOrCreateChunkBuffer(ChunkSectionLayer.CUTOUT), cane, region);
            }
            Slopes.build(context, origin);
            Slopes.done(region);
        });
    }

    @SubscribeEvent
    public static void stitched(TextureAtlasStitchedEvent event) {
        // The stitched event fires for every atlas; only the block atlas is passed on.
        if (event.getAtlas().location().equals(TextureAtlas.LOCATION_BLOCKS)) {
            Bamboo.load(event.getAtlas());
        }
    }

    @SubscribeEvent
    public static void baked(ModelEvent.ModifyBakingResult event) {
        var models = event.getBakingResult().blockStateModels();
        for (BlockState state : Blocks.BAMBOO.getStateDefinition().getPossibleStates()) {
            BlockStateModel model = models.get(state);
            // A state with no baked model is left without one rather than wrapped.
            if (model != null) {
                models.put(state, new Hollow(model));
            }
        }
    }

    /** Vanilla bamboo without its parts; the particle and flags stay the old model's. */
    private record Hollow(BlockStateModel model) implements DynamicBlockStateModel {
        @Override
        public void collectParts(BlockAndTintGetter level, BlockPos pos, BlockState state, RandomSource random, List<BlockStateModelPart> parts) {}

        @Override
        public Material.Baked particleMaterial() {
            // Forwarding keeps the bamboo texture for breaking particles and the old model's
            // render flags.
            return model.particleMaterial();
        }

        @Override
        public int materialFlags() {
            return model.materialFlags();
        }
    }
}
