// Stand-in for Minecraft's BlockTags: fixed members, and those the tag files of that name in the mod's data add.
package net.minecraft.tags;

import com.google.gson.JsonParser;
import java.io.*;
import java.util.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.*;

/**
 * Members are the fixed list plus the ids in every same-named minecraft tag file on the class
 * path, cached on first use; the game resolves tags from loaded data packs.
 */
public final class BlockTags {
    public static final TagKey<Block> REPLACEABLE_BY_TREES = new TagKey<>(List.of(Blocks.SHORT_GRASS, Blocks.WATER), "replaceable_by_trees");
    public static final TagKey<Block> SUPPORTS_VEGETATION = new TagKey<>(List.of(Blocks.GRASS_BLOCK, Blocks.DIRT, Blocks.COARSE_DIRT, Blocks.PODZOL), "supports_vegetation");
    private static final Map<String, List<Block>> DATA = new HashMap<>();

    public static List<Block> data(TagKey<Block> tag) {
        return DATA.computeIfAbsent(tag.name(), name -> {
            var found = new ArrayList<Block>();
            try {
                for (var url : Collections.list(BlockTags.class.getClassLoader().getResources("data/minecraft/tags/block/" + name + ".json"))) try (var in = new InputStreamReader(url.openStream())) {
                    JsonParser.parseReader(in).getAsJsonObject().getAsJsonArray("values").forEach(v -> found.add(BuiltInRegistries.BLOCK.getValue(Identifier.parse(v.getAsString()))));
                }
            } catch (IOException e) { throw new UncheckedIOException(e); }
            return found;
        });
    }
}
