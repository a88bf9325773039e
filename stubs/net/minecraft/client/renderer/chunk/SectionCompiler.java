// Stand-in for Minecraft's SectionCompiler: counts a section's kept faces, then runs the added geometry into BUFFERS, only what maanbuilds calls.
package net.minecraft.client.renderer.chunk;

import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.*;
import net.minecraft.client.renderer.block.dispatch.*;
import net.minecraft.core.*;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.client.event.AddSectionGeometryEvent;
import net.neoforged.neoforge.common.NeoForge;

public final class SectionCompiler {
    public static final Map<ChunkSectionLayer, VertexConsumer.Recorder> BUFFERS = new EnumMap<>(ChunkSectionLayer.class);

    public static int compile(Level level, BlockPos origin, Map<BlockState, BlockStateModel> models) {
        RenderSectionRegion region = new RenderSectionRegion(level);
        RandomSource random = RandomSource.create(0);
        List<BlockStateModelPart> parts = new ArrayList<>();
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
        int faces = 0;
        for (int i = 0; i < 4096; i++) {
            BlockState state = level.getBlockState(pos.set(origin.getX() + (i & 15), origin.getY() + (i >> 8), origin.getZ() + (i >> 4 & 15)));
            if (state.isAir()) continue;
            parts.clear();
            models.get(state).collectParts(region, pos, state, random, parts);
            for (Direction d : Direction.values()) if (!level.getBlockState(pos.relative(d)).isSolidRender()) for (BlockStateModelPart part : parts) faces += part.getQuads(d).size();
        }
        AddSectionGeometryEvent event = NeoForge.EVENT_BUS.post(new AddSectionGeometryEvent(level, origin));
        AddSectionGeometryEvent.SectionRenderingContext context = new AddSectionGeometryEvent.SectionRenderingContext(region, BUFFERS);
        for (AddSectionGeometryEvent.AdditionalSectionRenderer renderer : event.renderers) renderer.render(context);
        return faces;
    }
}
