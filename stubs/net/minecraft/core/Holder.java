// Stand-in for Minecraft's Holder: a value with its key.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;

public record Holder<T>(ResourceKey<T> key, T value) {
    /**
     * Throws on a null key; a direct holder answers false.
     */
    public boolean is(ResourceKey<T> other) { return key.equals(other); }

    public boolean is(TagKey<T> tag) { return tag.members().contains(key); }
}
