// Stand-in for Minecraft's LevelChunk: a loaded column, with attachments.
package net.minecraft.world.level.chunk;

import java.util.*;
import java.util.function.Supplier;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.neoforged.neoforge.attachment.AttachmentType;

/**
 * Reads blocks through the level; heights scan only 128 blocks up from the bottom instead of
 * stored heightmaps, and markUnsaved does nothing.
 */
public class LevelChunk {
    public final Map<AttachmentType<?>, Object> data = new HashMap<>();
    private final ServerLevel level;
    private final ChunkPos pos;

    public LevelChunk(ServerLevel level, ChunkPos pos) { this.level = level; this.pos = pos; }

    public ChunkPos getPos() { return pos; }
    public BlockState getBlockState(BlockPos at) { return level.getBlockState(at); }
    public int getMinY() { return level.getMinY(); }
    public void markUnsaved() {}
    public <T> T getData(Supplier<AttachmentType<T>> type) { return (T) data.computeIfAbsent(type.get(), t -> type.get().defaultValue().get()); }
    public <T> T setData(Supplier<AttachmentType<T>> type, T value) { return (T) data.put(type.get(), value); }

    public int getHeight(Heightmap.Types type, int x, int z) {
        int y = getMinY() + 127;
        while (y >= getMinY() && !type.counts(getBlockState(new BlockPos(pos.getMinBlockX() + x, y, pos.getMinBlockZ() + z)))) y--;
        return y;
    }
}
