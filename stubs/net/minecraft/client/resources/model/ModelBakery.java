// Stand-in for Minecraft's ModelBakery: a plain cube per block state.
package net.minecraft.client.resources.model;

import java.util.*;
import net.minecraft.client.renderer.block.dispatch.*;
import net.minecraft.client.renderer.texture.*;
import net.minecraft.client.resources.model.geometry.*;
import net.minecraft.client.resources.model.sprite.*;
import net.minecraft.core.*;
import net.minecraft.core.registries.*;
import net.minecraft.resources.*;
import net.minecraft.util.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.*;

/**
 * Bakes one six-faced cube per block, shared by all its states and textured with the atlas sprite
 * block/<path>, unlike Minecraft, which bakes each state from its model files.
 */
public final class ModelBakery {
    public record BakingResult(Map<BlockState, BlockStateModel> blockStateModels) {}

    public record Cube(List<BakedQuad> quads, Material.Baked particleMaterial) implements BlockStateModel, BlockStateModelPart {
        public void collectParts(RandomSource random, List<BlockStateModelPart> parts) { parts.add(this); }
        public List<BakedQuad> getQuads(Direction direction) { return quads.stream().filter(q -> q.direction() == direction).toList(); }
        public boolean useAmbientOcclusion() { return true; }
        public TriState ambientOcclusion() { return TriState.DEFAULT; }
        public int materialFlags() { return 0; }
    }

    public static BakingResult bake(TextureAtlas atlas, Set<Block> tinted) {
        Map<BlockState, BlockStateModel> models = new HashMap<>();
        BuiltInRegistries.BLOCK.entries.forEach((id, block) -> {
            TextureAtlasSprite sprite = atlas.getSprite(Identifier.fromNamespaceAndPath(id.getNamespace(), "block/" + id.getPath()));
            BakedQuad.MaterialInfo wears = new BakedQuad.MaterialInfo(sprite, block == Blocks.GRASS_BLOCK || tinted.contains(block) ? 0 : -1);
            Cube cube = new Cube(Arrays.stream(Direction.values()).map(d -> new BakedQuad(d, wears)).toList(), new Material.Baked(sprite));
            for (BlockState state : block.getStateDefinition().getPossibleStates()) models.put(state, cube);
        });
        return new BakingResult(models);
    }
}
