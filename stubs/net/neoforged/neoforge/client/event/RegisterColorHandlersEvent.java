// Stand-in for NeoForge's RegisterColorHandlersEvent: the blocks' tint sources.
package net.neoforged.neoforge.client.event;

import java.util.*;
import net.minecraft.client.color.block.BlockTintSources.*;
import net.minecraft.world.level.block.*;
import net.neoforged.bus.api.*;

public final class RegisterColorHandlersEvent {
    public static final class BlockTintSources extends Event {
        public final Map<Block, List<BlockTintSource>> sources = new HashMap<>();

        public void register(List<BlockTintSource> sources, Block... blocks) { for (Block block : blocks) this.sources.put(block, sources); }
    }
}
