// Stand-in for Minecraft's EntityRendererProvider: makes an entity renderer, only what maanbuilds calls.
package net.minecraft.client.renderer.entity;

import net.minecraft.world.entity.Entity;

public interface EntityRendererProvider<T extends Entity> {
    LivingEntityRenderer<T, ?, ?> create(Context context);

    final class Context {}
}
