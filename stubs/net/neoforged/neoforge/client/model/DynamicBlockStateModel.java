// Stand-in for NeoForge's DynamicBlockStateModel: a model whose parts depend on where it stands, only what maanbuilds calls.
package net.neoforged.neoforge.client.model;

import java.util.List;
import net.minecraft.client.renderer.block.dispatch.*;
import net.minecraft.util.RandomSource;

public interface DynamicBlockStateModel extends BlockStateModel {
    @Override
    default void collectParts(RandomSource random, List<BlockStateModelPart> parts) {}
}
