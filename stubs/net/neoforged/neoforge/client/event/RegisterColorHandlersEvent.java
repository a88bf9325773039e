// Stand-in for NeoForge's RegisterColorHandlersEvent: collects the blocks' tint sources, only what maanbuilds calls.
package net.neoforged.neoforge.client.event;

import java.util.*;
import net.minecraft.client.color.block.BlockTintSources.BlockTintSource;
import net.minecraft.world.level.block.Block;
import net.neoforged.bus.api.Event;

public final class RegisterColorHandlersEvent {
    public static final class BlockTintSources extends Event {
        public final Map<Block, List<BlockTintSource>> sources = new HashMap<>();

        public void register(List<BlockTintSource> sources, Block... blocks) { for (Block block : blocks) this.sources.put(block, sources); }
    }
}
