// Stand-in for Minecraft's SectionCompiler: counts kept faces, runs added geometry.
package net.minecraft.client.renderer.chunk;

import com.mojang.blaze3d.vertex.*;
import java.util.*;
import net.minecraft.client.renderer.block.dispatch.*;
import net.minecraft.core.*;
import net.minecraft.util.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.state.*;
import net.neoforged.neoforge.client.event.*;
import net.neoforged.neoforge.common.*;

/**
 * Only counts the quads of faces not hidden by a solid neighbour and builds no mesh, unlike
 * Minecraft's compiler; it then posts NeoForge's geometry event and runs its renderers.
 */
public final class SectionCompiler {
    public static final Map<ChunkSectionLayer, VertexConsumer.Recorder> BUFFERS = new EnumMap<>(ChunkSectionLayer.class);

    public static int compile(Level level, BlockPos origin, Map<BlockState, BlockStateModel> models) {
        var region = new RenderSectionRegion(level);
        var random = RandomSource.create(0);
        var parts = new ArrayList<BlockStateModelPart>();
        var pos = new BlockPos.MutableBlockPos();
        int faces = 0;
        for (int i = 0; i < 4096; i++) {
            BlockState state = level.getBlockState(pos.set(origin.getX() + (i & 15), origin.getY() + (i >> 8), origin.getZ() + (i >> 4 & 15)));
            if (state.isAir()) continue;
            parts.clear();
            models.get(state).collectParts(region, pos, state, random, parts);
            for (Direction d : Direction.values()) if (!level.getBlockState(pos.relative(d)).isSolidRender()) for (var part : parts) faces += part.getQuads(d).size();
        }
        var context = new AddSectionGeometryEvent.SectionRenderingContext(region, BUFFERS);
        NeoForge.EVENT_BUS.post(new AddSectionGeometryEvent(level, origin)).renderers.forEach(r -> r.render(context));
        return faces;
    }
}
