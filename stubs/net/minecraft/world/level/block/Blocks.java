// Stand-in for Minecraft's Blocks: vanilla blocks, registered as minecraft:<name>, only what maanbuilds and the start use.
package net.minecraft.world.level.block;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

public final class Blocks {
    public static final Block AIR = register("air", new Block(Properties.of().noCollision()));
    public static final Block STONE = plain("stone"), ANDESITE = plain("andesite"), DIORITE = plain("diorite"), GRANITE = plain("granite"),
        SNOW_BLOCK = plain("snow_block"), BRICKS = plain("bricks");
    public static final Block GRASS_BLOCK = register("grass_block", new Block(Properties.of().sound(SoundType.GRASS)));
    public static final Block DIRT = loose("dirt"), COARSE_DIRT = loose("coarse_dirt"), PODZOL = loose("podzol"), GRAVEL = loose("gravel"), SAND = loose("sand");
    public static final Block WATER = register("water", new Block(Properties.of().liquid()));
    public static final Block SHORT_GRASS = register("short_grass", new Block(Properties.of().noCollision().sound(SoundType.GRASS)));
    public static final Block SNOW = register("snow", new SnowLayerBlock(Properties.of().noCollision()));
    public static final Block HAY_BLOCK = register("hay_block", new Block(Properties.of().sound(SoundType.GRASS).ignitedByLava()));
    public static final Block DEEPSLATE_TILES = register("deepslate_tiles", new Block(Properties.of().sound(SoundType.DEEPSLATE_TILES)));
    public static final Block SPRUCE_PLANKS = register("spruce_planks", new Block(Properties.of().sound(SoundType.WOOD).ignitedByLava()));
    public static final Block BAMBOO = register("bamboo", new Block(Properties.of().sound(SoundType.WOOD).ignitedByLava()) {
        @Override protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) { builder.add(BlockStateProperties.AGE_1, BlockStateProperties.BAMBOO_LEAVES); }
    });

    private static Block plain(String name) { return register(name, new Block(Properties.of())); }
    private static Block loose(String name) { return register(name, new Block(Properties.of().sound(SoundType.GRAVEL))); }

    private static Block register(String name, Block block) {
        BuiltInRegistries.BLOCK.register(Identifier.withDefaultNamespace(name), block);
        return block;
    }
}
