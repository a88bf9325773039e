// Stand-in for NeoForge's AddSectionGeometryEvent: a section's added renderers.
package net.neoforged.neoforge.client.event;

import com.mojang.blaze3d.vertex.*;
import java.util.*;
import net.minecraft.client.renderer.block.*;
import net.minecraft.client.renderer.chunk.*;
import net.minecraft.core.*;
import net.minecraft.world.level.*;
import net.neoforged.bus.api.*;

public final class AddSectionGeometryEvent extends Event {
    public final List<AdditionalSectionRenderer> renderers = new ArrayList<>();
    private final Level level;
    private final BlockPos origin;

    public AddSectionGeometryEvent(Level level, BlockPos origin) { this.level = level; this.origin = origin; }

    public Level getLevel() { return level; }
    public BlockPos getSectionOrigin() { return origin; }
    public void addRenderer(AdditionalSectionRenderer renderer) { renderers.add(renderer); }

    public interface AdditionalSectionRenderer { void render(SectionRenderingContext context); }

    public record SectionRenderingContext(BlockAndTintGetter region, Map<ChunkSectionLayer, VertexConsumer.Recorder> buffers) {
        public BlockAndTintGetter getRegion() { return region; }
        public VertexConsumer getOrCreateChunkBuffer(ChunkSectionLayer layer) { return buffers.computeIfAbsent(layer, l -> new VertexConsumer.Recorder()); }
    }
}
