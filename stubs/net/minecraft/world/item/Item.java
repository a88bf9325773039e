// Stand-in for Minecraft's Item: built from properties that carry its id.
package net.minecraft.world.item;

import java.util.Objects;
import net.minecraft.resources.ResourceKey;

public class Item {
    public Item(Properties properties) { Objects.requireNonNull(properties.id, "Item id not set"); }

    public static class Properties {
        private ResourceKey<Item> id;

        public Properties setId(ResourceKey<Item> id) { this.id = id; return this; }
    }
}
