// Stand-in for NeoForge's AddSectionGeometryEvent: collects the renderers that add geometry to a section, only what maanbuilds calls.
package net.neoforged.neoforge.client.event;

import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.*;
import net.minecraft.client.renderer.block.BlockAndTintGetter;
import net.minecraft.client.renderer.chunk.ChunkSectionLayer;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.Event;

public final class AddSectionGeometryEvent extends Event {
    public final List<AdditionalSectionRenderer> renderers = new ArrayList<>();
    private final Level level;
    private final BlockPos origin;

    public AddSectionGeometryEvent(Level level, BlockPos origin) {
        this.level = level;
        this.origin = origin;
    }

    public Level getLevel() { return level; }
    public BlockPos getSectionOrigin() { return origin; }
    public void addRenderer(AdditionalSectionRenderer renderer) { renderers.add(renderer); }

    public interface AdditionalSectionRenderer { void render(SectionRenderingContext context); }

    public static final class SectionRenderingContext {
        private final BlockAndTintGetter region;
        private final Map<ChunkSectionLayer, VertexConsumer.Recorder> buffers;

        public SectionRenderingContext(BlockAndTintGetter region, Map<ChunkSectionLayer, VertexConsumer.Recorder> buffers) {
            this.region = region;
            this.buffers = buffers;
        }

        public BlockAndTintGetter getRegion() { return region; }
        public VertexConsumer getOrCreateChunkBuffer(ChunkSectionLayer layer) { return buffers.computeIfAbsent(layer, l -> new VertexConsumer.Recorder()); }
    }
}
