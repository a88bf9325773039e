// Stand-in for NeoForge's DynamicBlockStateModel: parts that depend on the spot.
package net.neoforged.neoforge.client.model;

import java.util.*;
import net.minecraft.client.renderer.block.dispatch.*;
import net.minecraft.util.*;

public interface DynamicBlockStateModel extends BlockStateModel {
    @Override
    default void collectParts(RandomSource random, List<BlockStateModelPart> parts) {}
}
