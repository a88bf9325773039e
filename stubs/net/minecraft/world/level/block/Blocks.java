// Stand-in for Minecraft's Blocks: vanilla blocks.
package net.minecraft.world.level.block;

import java.util.function.Function;
import net.minecraft.core.registries.*;
import net.minecraft.resources.*;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.phys.shapes.*;

/**
 * Registers a few vanilla blocks with zero strength and only sound, collision or liquid set;
 * bamboo lacks the game's stage property, and grass, water and snow-free grass block carry no
 * state values.
 */
public final class Blocks {
    public static final Block AIR = register("air", Block::new, Properties.of().noCollision()), STONE = plain("stone"), ANDESITE = plain("andesite"), DIORITE = plain("diorite"),
        GRANITE = plain("granite"), SNOW_BLOCK = plain("snow_block"), BRICKS = plain("bricks"), GRASS_BLOCK = register("grass_block", Block::new, Properties.of().sound(SoundType.GRASS)),
        DIRT = loose("dirt"), COARSE_DIRT = loose("coarse_dirt"), PODZOL = loose("podzol"), GRAVEL = loose("gravel"), SAND = loose("sand"), WATER = register("water", Block::new, Properties.of().liquid()),
        SHORT_GRASS = register("short_grass", Block::new, Properties.of().noCollision().sound(SoundType.GRASS)), SNOW = register("snow", SnowLayerBlock::new, Properties.of().noCollision()),
        HAY_BLOCK = plain("hay_block"), DEEPSLATE_TILES = plain("deepslate_tiles"), SPRUCE_PLANKS = plain("spruce_planks"), BAMBOO = register("bamboo", properties -> new Block(properties) {
            @Override protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) { builder.add(BlockStateProperties.AGE_1, BlockStateProperties.BAMBOO_LEAVES); }
            @Override protected VoxelShape getOcclusionShape(BlockState state) { return Shapes.empty(); }
        }, Properties.of());

    private static Block plain(String name) { return register(name, Block::new, Properties.of()); }
    private static Block loose(String name) { return register(name, Block::new, Properties.of().sound(SoundType.GRAVEL)); }

    private static Block register(String name, Function<Properties, Block> factory, Properties properties) {
        Identifier id = Identifier.withDefaultNamespace(name);
        Block block = factory.apply(properties.setId(ResourceKey.create(Registries.BLOCK, id)));
        BuiltInRegistries.BLOCK.register(id, block);
        return block;
    }
}
