// Stand-in for Minecraft's TagKey: a fixed member list, and a block tag's name for its tag files in the mod's data.
package net.minecraft.tags;

import java.util.List;

/**
 * Members are fixed here, while Minecraft fills a tag's members from loaded data.
 */
public record TagKey<T>(List<?> members, String name) {
    public TagKey(List<?> members) { this(members, null); }
}
