// Stand-in for Minecraft's ServerLevel: a level with biomes and loaded chunks.
package net.minecraft.server.level;

import com.google.gson.*;
import java.util.*;
import java.util.function.Function;
import net.minecraft.core.*;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.*;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.chunk.LevelChunk;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.ChunkEvent;

public class ServerLevel extends Level implements WorldGenLevel {
    public final Map<Long, LevelChunk> loaded = new LinkedHashMap<>();
    private final Map<Long, Map<AttachmentType<?>, JsonElement>> saved = new HashMap<>();
    private final Function<BlockPos, ResourceKey<Biome>> biomes;

    public ServerLevel(ResourceKey<Level> dimension, Function<BlockPos, ResourceKey<Biome>> biomes) { super(dimension); this.biomes = biomes; }

    public Holder<Biome> getBiome(BlockPos pos) { return new Holder<>(biomes.apply(pos), new Biome()); }
    /**
     * The level acts as its own chunk source here, unlike the game's separate chunk cache.
     */
    public ServerLevel getChunkSource() { return this; }
    public LevelChunk getChunkNow(int x, int z) { return loaded.get(ChunkPos.pack(x, z)); }

    public LevelChunk load(int x, int z) {
        LevelChunk chunk = new LevelChunk(this, new ChunkPos(x, z));
        Map<AttachmentType<?>, JsonElement> kept = saved.get(ChunkPos.pack(x, z));
        if (kept != null) kept.forEach((type, json) -> chunk.data.put(type, type.serializer().parse(json).result().orElseThrow()));
        loaded.put(ChunkPos.pack(x, z), chunk);
        NeoForge.EVENT_BUS.post(new ChunkEvent.Load(this, chunk, kept == null));
        return chunk;
    }

    public void unload(int x, int z) {
        Map<AttachmentType<?>, JsonElement> kept = new HashMap<>();
        loaded.remove(ChunkPos.pack(x, z)).data.forEach((type, value) -> { if (type.serializer() != null) kept.put(type, new Gson().toJsonTree(value)); });
        saved.put(ChunkPos.pack(x, z), kept);
    }
}
