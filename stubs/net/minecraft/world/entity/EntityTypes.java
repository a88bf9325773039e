// Stand-in for Minecraft's EntityTypes: the game's entity types.
package net.minecraft.world.entity;

import net.minecraft.world.entity.animal.cow.*;

public final class EntityTypes {
    public static final class EntityType<T extends Entity> {}

    public static final EntityType<Cow> COW = new EntityType<>();
}
