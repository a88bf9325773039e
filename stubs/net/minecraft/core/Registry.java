// Stand-in for Minecraft's Registry: values by identifier.
package net.minecraft.core;

import java.util.*;
import net.minecraft.resources.Identifier;

public class Registry<T> {
    public final Map<Identifier, T> entries = new LinkedHashMap<>();
    private final Map<T, Identifier> keys = new IdentityHashMap<>();

    /**
     * A missing id gives null here, even for blocks, whose Minecraft registry gives air.
     */
    public T getValue(Identifier id) { return entries.get(id); }
    public Identifier getKey(T value) { return keys.get(value); }
    public void register(Identifier id, T value) { entries.put(id, value); keys.put(value, id); }
}
