package builds.maan.client;

import builds.maan.Ground;
import builds.maan.MaanBuilds;

import java.util.List;

import net.minecraft.client.color.block.BlockTintSources;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.resources.ResourceManagerReloadListener;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.AddClientReloadListenersEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterColorHandlersEvent;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;

/**
 * Client-side registrations: the tree renderer, the tree mesh reload listener, the grass tint and
 * the FPS overlay.
 */
@EventBusSubscriber(modid = "maanbuilds", value = Dist.CLIENT)
public final class ClientSetup {
    @SubscribeEvent
    public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // Every tree block entity is drawn by a TreeRenderer.
        event.registerBlockEntityRenderer(MaanBuilds.TREE_ENTITY.get(), TreeRenderer::new);
    }

    @SubscribeEvent
    public static void reloadListeners(AddClientReloadListenersEvent event) {
        // Cached tree meshes are dropped on every resource reload.
        event.addListener(Identifier.fromNamespaceAndPath("maanbuilds", "trees"), (ResourceManagerReloadListener) manager -> TreeMesh.forget());
    }

    @SubscribeEvent
    public static void tints(RegisterColorHandlersEvent.BlockTintSources event) {
        // The connecting grass block takes the grass block's biome tint.
        event.register(List.of(BlockTintSources.grassBlock()), Ground.connecting(Blocks.GRASS_BLOCK));
    }

    @SubscribeEvent
    public static void guiLayers(RegisterGuiLayersEvent event) {
        // Drawn above every other GUI layer.
        event.registerAboveAll(Identifier.fromNamespaceAndPath("maanbuilds", "fps"), FpsLayer::render);
    }
}
