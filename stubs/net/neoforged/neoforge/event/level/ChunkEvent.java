// Stand-in for NeoForge's ChunkEvent: chunk loads.
package net.neoforged.neoforge.event.level;

import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.chunk.LevelChunk;
import net.neoforged.bus.api.Event;

public final class ChunkEvent {
    public static class Load extends Event {
        private final LevelAccessor level;
        private final LevelChunk chunk;
        private final boolean newChunk;

        public Load(LevelAccessor level, LevelChunk chunk, boolean newChunk) { this.level = level; this.chunk = chunk; this.newChunk = newChunk; }

        public LevelAccessor getLevel() { return level; }
        public LevelChunk getChunk() { return chunk; }
        public boolean isNewChunk() { return newChunk; }
    }
}
