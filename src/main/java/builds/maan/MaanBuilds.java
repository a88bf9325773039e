/*
 * Registers the mod's content through five deferred registers held in static fields: the tree
 * trunk, one tree block per species sharing one block entity type, the rock blocks, the tree
 * feature and two saved chunk flags. The static block then adds a roof and a ridge per roof kind
 * and the connecting twins of the ground blocks through Ground.twin. All of this runs when the
 * class loads, before the constructor reads the settings and hands the registers to the mod bus.
 * Each block added through placed gets a BlockItem of the same name.
 */
package builds.maan;

import builds.maan.client.Settings;

import com.mojang.serialization.Codec;

import java.nio.file.Path;
import java.util.List;
import java.util.function.Function;
import java.util.stream.Collectors;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

/** The mod: reads the settings and registers its blocks, items, the tree's block entity, the tree feature and the chunk marks. */
@Mod("maanbuilds")
public final class MaanBuilds {
    /**
     * Static fields initialise in the order written, so the registers must stay above every field
     * and the static block that register into them, or those would meet null.
     */
    private static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(BuiltInRegistries.BLOCK, "maanbuilds");
    private static final DeferredRegister<Item> ITEMS = DeferredRegister.create(BuiltInRegistries.ITEM, "maanbuilds");
    private static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES = DeferredRegister.create(BuiltInRegistries.BLOCK_ENTITY_TYPE, "maanbuilds");
    private static final DeferredRegister<Feature<?>> FEATURES = DeferredRegister.create(BuiltInRegistries.FEATURE, "maanbuilds");
    private static final DeferredRegister<AttachmentType<?>> ATTACHMENTS = DeferredRegister.create(NeoForgeRegistries.ATTACHMENT_TYPES, "maanbuilds");

    /**
     * Registered straight into BLOCKS rather than through placed, so the trunk gets no item.
     */
    public static final DeferredHolder<Block, TrunkBlock> TREE_TRUNK = BLOCKS.register("tree_trunk", id -> new TrunkBlock(wood(id)));
    /** One tree block per species, named {@code <species>_tree}. */
    public static final List<DeferredHolder<Block, TreeBlock>> TREES = Species.ALL.stream()
            .map(species -> placed(species.name() + "_tree", id -> new TreeBlock(wood(id), species))).toList();
    /** The block entity of every tree block. */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<TreeBlockEntity>> TREE_ENTITY = BLOCK_ENTITIES.register("tree",
            () -> new BlockEntityType<>(TreeBlockEntity::new, TREES.stream().map(DeferredHolder::get).collect(Collectors.toSet())));

    /**
     * Loose rocks have their own light properties: strength 0.3 for both hardness and blast
     * resistance, with stone sounds.
     */
    public static final DeferredHolder<Block, LooseRocksBlock> LOOSE_ROCKS = placed("loose_rocks",
            id -> new LooseRocksBlock(BlockBehaviour.Properties.of().strength(0.3F).sound(SoundType.STONE).setId(ResourceKey.create(Registries.BLOCK, id))));
    public static final DeferredHolder<Block, Block> CRAG_ROCK = placed("crag_rock", id -> new Block(BlockBehaviour.Properties.ofFullCopy(Blocks.STONE).setId(ResourceKey.create(Registries.BLOCK, id))));
    public static final DeferredHolder<Block, Block> SCREE = placed("scree", id -> new Block(BlockBehaviour.Properties.ofFullCopy(Blocks.GRAVEL).setId(ResourceKey.create(Registries.BLOCK, id))));
    public static final DeferredHolder<Block, Block> CLIFF_ROCK = placed("cliff_rock", id -> new Block(BlockBehaviour.Properties.ofFullCopy(Blocks.STONE).setId(ResourceKey.create(Registries.BLOCK, id))));

    /**
     * The feature is built with TreeConfig's codec, which reads its configuration from data.
     */
    public static final DeferredHolder<Feature<?>, TreeFeature> TREE = FEATURES.register("tree", () -> new TreeFeature(TreeConfig.CODEC));

    /** Set on a chunk once its loose rocks are strewn, and once its rocky ground is laid; saved with the chunk. */
    public static final DeferredHolder<AttachmentType<?>, AttachmentType<Boolean>> STREWN = ATTACHMENTS.register("strewn",
            () -> AttachmentType.builder(() -> false).serialize(Codec.BOOL).build());
    /**
     * Like STREWN, it starts false on every chunk and is saved through the boolean codec.
     */
    public static final DeferredHolder<AttachmentType<?>, AttachmentType<Boolean>> ROCKY = ATTACHMENTS.register("rocky",
            () -> AttachmentType.builder(() -> false).serialize(Codec.BOOL).build());

    static {
        // A roof and a ridge of each covering, modelled on the vanilla block the kind names.
        for (RoofKinds.Kind kind : RoofKinds.ALL) {
            // Both factories run at block registration, so like and roofing look up the vanilla
            // block only then; a sound name that is not a SoundType field fails the registration
            // there.
            placed(kind.name() + "_roof", id -> new RoofBlock(like(kind).defaultBlockState(), roofing(kind).setId(ResourceKey.create(Registries.BLOCK, id))));
            placed(kind.name() + "_ridge", id -> new RidgeBlock(roofing(kind).setId(ResourceKey.create(Registries.BLOCK, id))));
        }
        // The connecting twins of the ground blocks.
        for (String name : List.of("stone", "grass_block", "dirt", "coarse_dirt", "podzol", "gravel", "andesite", "granite", "diorite", "sand")) {
            // The lookup is a supplier, resolved when the twin's factory copies its properties and
            // again when Ground first builds its maps; for example grass_block yields
            // maanbuilds:connecting_grass_block with minecraft:grass_block's properties.
            Ground.twin(BLOCKS, name, () -> BuiltInRegistries.BLOCK.getValue(Identifier.withDefaultNamespace(name)));
        }
        // These three were added to BLOCKS above, so their blocks exist by the time the twin
        // factories call get on them.
        Ground.twin(BLOCKS, "crag_rock", CRAG_ROCK);
        Ground.twin(BLOCKS, "scree", SCREE);
        Ground.twin(BLOCKS, "cliff_rock", CLIFF_ROCK);
    }

    public MaanBuilds(IEventBus modBus) {
        // The settings are read first, from a path relative to the game's working directory, so
        // they are set before anything is registered.
        Settings.load(Path.of("config", "maanbuilds.properties"));
        BLOCKS.register(modBus);
        ITEMS.register(modBus);
        BLOCK_ENTITIES.register(modBus);
        FEATURES.register(modBus);
        ATTACHMENTS.register(modBus);
    }

    /** A block a player places, with its block item. */
    private static <B extends Block> DeferredHolder<Block, B> placed(String name, Function<Identifier, B> block) {
        DeferredHolder<Block, B> holder = BLOCKS.register(name, block);
        // The item factory calls holder.get(), which works because blocks are registered before
        // items.
        ITEMS.register(name, id -> new BlockItem(holder.get(), new Item.Properties().setId(ResourceKey.create(Registries.ITEM, id))));
        return holder;
    }

    private static BlockBehaviour.Properties wood(Identifier id) {
        // A single strength value sets both hardness and blast resistance to 2.0.
        return BlockBehaviour.Properties.of().strength(2.0F).sound(SoundType.WOOD).ignitedByLava().setId(ResourceKey.create(Registries.BLOCK, id));
    }

    private static Block like(RoofKinds.Kind kind) {
        // kind.like() is a vanilla block path, such as "stone" for minecraft:stone.
        return BuiltInRegistries.BLOCK.getValue(Identifier.withDefaultNamespace(kind.like()));
    }

    /** A roof kind's properties: its vanilla block's, with the kind's hardness and sound, and burning where it burns. */
    private static BlockBehaviour.Properties roofing(RoofKinds.Kind kind) {
        BlockBehaviour.Properties properties;
        try {
            // The sound is read by reflection: kind.sound() must name a public static field of
            // SoundType, so "STONE" gives SoundType.STONE, and get(null) reads it as a static
            // field.
            properties = BlockBehaviour.Properties.ofFullCopy(like(kind)).strength(kind.hard())
                    .sound((SoundType) SoundType.class.getField(kind.sound()).get(null));
        } catch (ReflectiveOperationException e) {
            // A missing field surfaces as an IllegalArgumentException carrying the unknown name.
            throw new IllegalArgumentException("No sound type " + kind.sound(), e);
        }
        return kind.burns() ? properties.ignitedByLava() : properties;
    }
}
