// Stand-in for Minecraft's game start: loads maanbuilds as NeoForge does and runs a small world.
package net.minecraft.client.main;

import com.google.gson.*;
import com.mojang.blaze3d.systems.*;
import com.mojang.blaze3d.vertex.*;
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.stream.*;
import net.minecraft.client.*;
import net.minecraft.client.gui.*;
import net.minecraft.client.multiplayer.*;
import net.minecraft.client.renderer.*;
import net.minecraft.client.renderer.block.dispatch.*;
import net.minecraft.client.renderer.blockentity.*;
import net.minecraft.client.renderer.chunk.*;
import net.minecraft.client.renderer.entity.*;
import net.minecraft.client.renderer.state.level.*;
import net.minecraft.client.renderer.texture.*;
import net.minecraft.client.resources.model.*;
import net.minecraft.core.*;
import net.minecraft.core.registries.*;
import net.minecraft.resources.*;
import net.minecraft.server.*;
import net.minecraft.server.level.*;
import net.minecraft.server.packs.resources.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.animal.cow.*;
import net.minecraft.world.item.*;
import net.minecraft.world.item.context.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.biome.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.level.block.state.properties.*;
import net.minecraft.world.level.dimension.*;
import net.minecraft.world.level.levelgen.feature.*;
import net.minecraft.world.level.levelgen.feature.configurations.*;
import net.minecraft.world.phys.*;
import net.neoforged.bus.api.*;
import net.neoforged.fml.common.*;
import net.neoforged.neoforge.client.event.*;
import net.neoforged.neoforge.common.*;
import net.neoforged.neoforge.event.tick.*;
import net.neoforged.neoforge.registries.*;

public final class Main {
    public static final int CHUNKS = 6, SEA = 62, GEN = Block.UPDATE_CLIENTS | Block.UPDATE_KNOWN_SHAPE;
    public static final IEventBus MOD_BUS = BusBuilder.builder().build();
    public static final List<Class<?>> SUBSCRIBERS = new ArrayList<>();
    public static final EntityRenderersEvent.RegisterRenderers RENDERERS = new EntityRenderersEvent.RegisterRenderers();
    public static final AddClientReloadListenersEvent RELOADS = new AddClientReloadListenersEvent();
    public static final RegisterColorHandlersEvent.BlockTintSources TINTS = new RegisterColorHandlersEvent.BlockTintSources();
    public static final RegisterGuiLayersEvent LAYERS = new RegisterGuiLayersEvent();
    public static final TextureAtlas ATLAS = new TextureAtlas(TextureAtlas.LOCATION_BLOCKS);
    public static Map<BlockState, BlockStateModel> models;

    public record World(Land land, MinecraftServer server, ServerLevel overworld, ServerLevel nether, ClientLevel client, List<Cow> cows, Map<String, BlockPos> trees) {}

    public static synchronized void load() {
        if (models != null) return;
        try {
            var classes = new ArrayList<Class<?>>();
            for (String f : files("builds/maan")) if (f.endsWith(".class")) classes.add(Class.forName(f.substring(0, f.length() - 6).replace('/', '.'), false, Main.class.getClassLoader()));
            // Mod classes are built only through a constructor taking the event bus; NeoForge also
            // accepts constructors taking the mod container or the dist.
            for (Class<?> c : classes) if (c.isAnnotationPresent(Mod.class)) c.getConstructor(IEventBus.class).newInstance(MOD_BUS);
            for (Class<?> c : classes) if (c.isAnnotationPresent(EventBusSubscriber.class)) { SUBSCRIBERS.add(c); MOD_BUS.register(c); NeoForge.EVENT_BUS.register(c); }
        } catch (ReflectiveOperationException e) { throw new IllegalStateException(e); }
        // RegisterEvent is posted for these five registries only; NeoForge posts it once for every
        // registry.
        for (Registry<?> r : List.of(BuiltInRegistries.BLOCK, BuiltInRegistries.ITEM, BuiltInRegistries.BLOCK_ENTITY_TYPE, BuiltInRegistries.FEATURE, NeoForgeRegistries.ATTACHMENT_TYPES)) MOD_BUS.post(new RegisterEvent(r));
        for (Event event : List.of(RENDERERS, RELOADS, TINTS, LAYERS, new RegisterRenderPipelinesEvent())) MOD_BUS.post(event);
        models = MOD_BUS.post(new ModelEvent.ModifyBakingResult(ModelBakery.bake(ATLAS, TINTS.sources.keySet()))).getBakingResult().blockStateModels();
        MOD_BUS.post(new TextureAtlasStitchedEvent(ATLAS));
        reload();
    }

    public static void reload() {
        // Each listener is cast to ResourceManagerReloadListener and run at once; the game accepts
        // any preparable listener and runs the reload in prepare and apply stages.
        RELOADS.listeners.values().forEach(l -> ((ResourceManagerReloadListener) l).onResourceManagerReload(Minecraft.getInstance().getResourceManager()));
    }

    static List<String> files(String dir) {
        var found = new ArrayList<String>();
        try {
            for (var url : Collections.list(Main.class.getClassLoader().getResources(dir))) {
                Path root = Path.of(url.toURI());
                try (var walk = Files.walk(root)) { walk.forEach(p -> found.add(dir + "/" + root.relativize(p))); }
            }
        } catch (Exception e) { throw new IllegalStateException(e); }
        return found.stream().sorted().toList();
    }

    public record Land(long seed) {
        double wave(int k, double x, double z) {
            Random r = new Random(seed * 7 + k);
            return (Math.sin(x / (4 + r.nextInt(6)) + r.nextInt(7)) + Math.sin(z / (4 + r.nextInt(6)) + r.nextInt(7))) / 4 + 0.5;
        }

        double shore(int x, int z) { return x - 6 - 6 * wave(1, 0, z); }
        double hill(int x, int z) { return Math.max(0, 1 - Math.hypot(x - 52 - wave(5, 0, 0) * 30, z - 20 - wave(6, 0, 0) * 56) / 26); }
        public int top(int x, int z) { return (int) Math.min(64 + 3.5 * wave(2, x, z), SEA + shore(x, z) / 2) + 4 * (int) (hill(x, z) * (4 + 3 * wave(3, x, z))); }

        public ResourceKey<Biome> biome(BlockPos p) {
            int x = p.getX(), z = p.getZ();
            return shore(x, z) < 5 ? (wave(4, 0, z) > 0.5 ? Biomes.STONY_SHORE : Biomes.BEACH) : hill(x, z) > 0.5 ? Biomes.WINDSWEPT_HILLS : hill(x, z) > 0 ? Biomes.MEADOW : Biomes.PLAINS;
        }

        void build(Level level, int chunks) {
            var at = new BlockPos.MutableBlockPos();
            for (int x = 0; x < chunks * 16; x++) for (int z = 0; z < chunks * 16; z++) {
                int top = top(x, z);
                var biome = biome(at.set(x, 0, z));
                for (int y = 40; y <= Math.max(top, SEA); y++) level.setBlock(at.set(x, y, z), (y > top ? Blocks.WATER : biome == Biomes.STONY_SHORE || y < top - 3 ? Blocks.STONE
                        : biome == Biomes.BEACH ? Blocks.SAND : y == top ? Blocks.GRASS_BLOCK : Blocks.DIRT).defaultBlockState(), GEN);
            }
        }

        public BlockPos spot(Level level, Random random) {
            while (true) {
                int x = random.nextInt(CHUNKS * 16), z = random.nextInt(CHUNKS * 16);
                BlockPos at = new BlockPos(x, top(x, z) + 1, z);
                if (biome(at) == Biomes.PLAINS && level.getBlockState(at).isAir() && level.getBlockState(at.above()).isAir()) return at;
            }
        }
    }

    public static World world(long seed) {
        load();
        Land land = new Land(seed);
        ServerLevel over = new ServerLevel(Level.OVERWORLD, land::biome), nether = new ServerLevel(Level.NETHER, land::biome);
        land.build(over, CHUNKS); land.build(nether, 2);
        var random = new Random(seed);
        BlockPos bamboo = land.spot(over, random);
        for (int i = 0; i < 5; i++) over.setBlock(bamboo.above(i), Blocks.BAMBOO.defaultBlockState().setValue(BlockStateProperties.AGE_1, i > 1 ? 1 : 0)
                .setValue(BlockStateProperties.BAMBOO_LEAVES, BambooLeaves.values()[Math.max(0, i - 2)]), GEN);
        var trees = new TreeMap<String, BlockPos>();
        for (String f : files("data")) if (f.matches(".*/worldgen/configured_feature/.*json")) {
            var json = JsonParser.parseReader(new InputStreamReader(Main.class.getClassLoader().getResourceAsStream(f))).getAsJsonObject();
            trees.put(f.replaceAll(".*/|\\.json", ""), generate(BuiltInRegistries.FEATURE.getValue(Identifier.parse(json.get("type").getAsString())), json.get("config"), over, land, random));
        }
        var cows = new ArrayList<Cow>();
        for (var type : CowVariant.ModelType.values()) for (int i = 0; i < 2; i++) {
            Cow cow = new Cow(new Holder<>(new ResourceKey<>(Identifier.withDefaultNamespace(type.name().toLowerCase())), new CowVariant(new CowVariant.ModelAndTexture<>(type))));
            cow.walkPos = random.nextFloat() * 9; cow.walkSpeed = random.nextFloat(); cow.yHeadRot = random.nextFloat() * 40 - 20;
            cows.add(cow);
        }
        return new World(land, new MinecraftServer(List.of(over, nether)), over, nether, new ClientLevel(over), cows, trees);
    }

    static <C extends FeatureConfiguration> BlockPos generate(Feature<C> feature, JsonElement json, ServerLevel level, Land land, Random random) {
        var config = feature.codec().parse(json);
        C read = config.result().orElseThrow(() -> new IllegalArgumentException(config.error().get()));
        for (int i = 0; i < 50; i++) {
            BlockPos at = land.spot(level, random);
            if (feature.place(new FeaturePlaceContext<>(level, at, read))) return at;
        }
        return null;
    }

    public static void loadChunks(ServerLevel level, int chunks) {
        for (int x = 0; x < chunks; x++) for (int z = 0; z < chunks; z++) level.getChunkSource().load(x, z);
    }

    public static int tickUntilIdle(MinecraftServer server) {
        int ticks = 0;
        for (long last = 1, now = 0; ticks < 200 && now != last; ticks++, now = changes(server)) {
            last = changes(server);
            NeoForge.EVENT_BUS.post(new ServerTickEvent.Post(server));
        }
        return ticks;
    }

    static long changes(MinecraftServer server) {
        long sum = 0;
        for (ServerLevel level : server.getAllLevels()) sum += level.sets.values().stream().mapToInt(i -> i).sum() + level.getChunkSource().loaded.values().stream().mapToLong(c -> c.data.hashCode()).sum();
        return sum;
    }

    public static boolean place(Level level, BlockItem item, BlockPos pos, Direction facing) {
        return item.place(new BlockPlaceContext(level, pos, facing));
    }

    @SuppressWarnings("unchecked")
    public static int frame(World world, boolean night) {
        var minecraft = Minecraft.getInstance();
        ClientLevel level = minecraft.level = world.client();
        level.time = 24000L * Math.floorMod(world.land().seed(), 3) + (night ? 18400 : 30000);
        RenderPass.DRAWS.clear(); SectionCompiler.BUFFERS.clear(); SubmitNodeCollector.GEOMETRY.clear(); GuiGraphics.TEXT.clear();
        var state = new LevelRenderState();
        var sky = state.skyRenderState;
        state.gameTime = level.time;
        sky.sunAngle = sky.starAngle = (float) ((level.time - 6000) / 24000.0 * 2 * Math.PI);
        sky.starBrightness = (float) Math.max(0, -Math.cos(sky.sunAngle));
        sky.rainBrightness = 1 - level.rain;
        sky.skybox = DimensionType.Skybox.OVERWORLD;
        NeoForge.EVENT_BUS.post(new RenderLevelStageEvent.AfterSky(state));
        int faces = world.overworld().blocks.keySet().stream().map(p -> new BlockPos(p.getX() & ~15, p.getY() & ~15, p.getZ() & ~15)).distinct().mapToInt(p -> SectionCompiler.compile(level, p, models)).sum();
        Vec3 eye = new Vec3(CHUNKS * 8, 100, CHUNKS * 8);
        var collector = new SubmitNodeCollector();
        RENDERERS.blockEntityRenderers.forEach((type, provider) -> {
            BlockEntityRenderer renderer = provider.create(new BlockEntityRendererProvider.Context());
            for (var entity : world.overworld().blockEntities.values()) if (type.isValid(entity.getBlockState()) && renderer.shouldRender(entity, eye)) {
                var drawn = renderer.createRenderState();
                var pose = new PoseStack();
                pose.translate((float) (entity.getBlockPos().getX() - eye.x), (float) (entity.getBlockPos().getY() - eye.y), (float) (entity.getBlockPos().getZ() - eye.z));
                renderer.extractRenderState(entity, drawn, 0, eye, null);
                renderer.submit(drawn, pose, collector, new CameraRenderState());
            }
        });
        NeoForge.EVENT_BUS.post(new RenderLevelStageEvent.AfterOpaqueBlocks(state));
        EntityRendererProvider cows = RENDERERS.entityRenderers.get(EntityTypes.COW);
        if (cows != null) for (Cow cow : world.cows()) cows.create(new EntityRendererProvider.Context()).submit(cow, 0, new PoseStack(), collector);
        LAYERS.layers.values().forEach(layer -> layer.render(new GuiGraphics(), minecraft.getDeltaTracker()));
        return faces;
    }

    public static Map<BlockState, Long> count(Level level) {
        return level.blocks.values().stream().collect(Collectors.groupingBy(s -> s, Collectors.counting()));
    }

    static String made(Map<BlockState, Long> before, Map<BlockState, Long> after) {
        return after.entrySet().stream().filter(e -> e.getValue() > before.getOrDefault(e.getKey(), 0L)).map(e -> name(e.getKey()) + " " + (e.getValue() - before.getOrDefault(e.getKey(), 0L))).sorted().toList().toString();
    }

    static String name(BlockState state) {
        var values = state.getBlock().getStateDefinition().states.entrySet().stream().filter(e -> e.getValue() == state).findFirst().orElseThrow().getKey().entrySet();
        return BuiltInRegistries.BLOCK.getKey(state.getBlock()).getPath() + values.stream().map(e -> "[" + e.getKey().name + "=" + e.getValue().toString().toLowerCase() + "]").sorted().collect(Collectors.joining());
    }

    /**
     * Takes only an optional seed and prints a report; Minecraft's Main parses launch options and
     * runs the client.
     */
    public static void main(String[] args) {
        long seed = args.length > 0 ? Long.parseLong(args[0]) : 1;
        var out = System.out;
        load();
        out.println("load: subscribers " + SUBSCRIBERS.stream().map(Class::getSimpleName).toList() + ", maanbuilds blocks " + BuiltInRegistries.BLOCK.entries.keySet().stream()
                .filter(id -> id.getNamespace().equals("maanbuilds")).count() + ", models changed " + models.values().stream().filter(m -> !(m instanceof ModelBakery.Cube)).count());
        World world = world(seed);
        out.println("world: seed " + seed + ", features placed at " + world.trees().entrySet().stream().map(e -> e.getKey() + (e.getValue() == null ? " -" : " " + e.getValue().getX() + "," + e.getValue().getZ())).toList());
        var generated = count(world.overworld());
        var nether = count(world.nether());
        loadChunks(world.overworld(), CHUNKS); loadChunks(world.nether(), 2);
        var loaded = count(world.overworld());
        out.println("chunks loaded as new: " + made(generated, loaded));
        int ticks = tickUntilIdle(world.server());
        var ticked = count(world.overworld());
        out.println("ticks until idle " + ticks + ": " + made(loaded, ticked) + "; nether: " + made(nether, count(world.nether())));
        var random = new Random(seed);
        Direction facing = Direction.NORTH;
        for (var item : BuiltInRegistries.ITEM.entries.entrySet()) {
            String path = item.getKey().getPath();
            if (path.matches(".*_(tree|roof|ridge)")) place(world.overworld(), (BlockItem) item.getValue(), world.land().spot(world.overworld(), random), facing);
            if (path.endsWith("ridge")) facing = facing.getClockWise();
        }
        out.println("player placed: " + made(ticked, count(world.overworld())));
        for (boolean night : new boolean[] {true, false}) {
            int faces = frame(world, night);
            out.println((night ? "night" : "day") + " frame at " + world.client().time + ": quads drawn " + RenderPass.DRAWS.stream().collect(Collectors.groupingBy(RenderPass.Draw::label, TreeMap::new,
                    Collectors.summingInt(d -> d.indices() / 6))) + " in " + RenderPass.DRAWS.size() + " draws; faces kept " + faces + ", section vertices " + SectionCompiler.BUFFERS.entrySet().stream()
                    .map(e -> e.getKey() + " " + e.getValue().vertices.size()).toList() + ", cow vertices " + SubmitNodeCollector.GEOMETRY.values().stream().mapToInt(v -> v.vertices.size()).sum()
                    + "; overlay " + GuiGraphics.TEXT.stream().map(GuiGraphics.Text::text).toList());
        }
    }
}
