// Stand-in for NeoForge's EntityRenderersEvent: the (block) entity renderers.
package net.neoforged.neoforge.client.event;

import java.util.*;
import net.minecraft.client.renderer.blockentity.*;
import net.minecraft.client.renderer.blockentity.state.*;
import net.minecraft.client.renderer.entity.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.EntityTypes.*;
import net.minecraft.world.level.block.entity.*;
import net.neoforged.bus.api.*;

public final class EntityRenderersEvent {
    public static final class RegisterRenderers extends Event {
        public final Map<BlockEntityType<?>, BlockEntityRendererProvider<?, ?>> blockEntityRenderers = new HashMap<>();
        public final Map<EntityType<?>, EntityRendererProvider<?>> entityRenderers = new HashMap<>();

        public <T extends BlockEntity, S extends BlockEntityRenderState> void registerBlockEntityRenderer(BlockEntityType<? extends T> type, BlockEntityRendererProvider<T, S> provider) { blockEntityRenderers.put(type, provider); }
        public <T extends Entity> void registerEntityRenderer(EntityType<? extends T> type, EntityRendererProvider<T> provider) { entityRenderers.put(type, provider); }
    }
}
