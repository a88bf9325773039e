package builds.maan.client;

import builds.maan.Ground;

import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import net.minecraft.client.renderer.BiomeColors;
import net.minecraft.client.renderer.block.BlockAndTintGetter;
import net.minecraft.client.renderer.block.dispatch.BlockStateModel;
import net.minecraft.client.renderer.block.dispatch.BlockStateModelPart;
import net.minecraft.client.renderer.chunk.ChunkSectionLayer;
import net.minecraft.client.renderer.chunk.RenderSectionRegion;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.geometry.BakedQuad;
import net.minecraft.client.resources.model.sprite.Material;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.LightCoordsUtil;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.util.TriState;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SnowLayerBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.AddSectionGeometryEvent;
import net.neoforged.neoforge.client.event.ModelEvent;
import net.neoforged.neoforge.client.model.DynamicBlockStateModel;

import org.slf4j.LoggerFactory;

/**
 * Replaces the flat tops of the ground blocks with sloped quads whose corners meet the ground
 * around them, and draws walls where a slope leaves a gap to its neighbours.
 */
@EventBusSubscriber(modid = "maanbuilds", value = Dist.CLIENT)
public final class Slopes {

  /**
   * The largest height difference at which a neighbouring pad is still met.
   */
  private static final float JOIN = 2.13F;
  private static final int REACH = 2;
  /**
   * Bounds the vertical search for neighbours.
   */
  private static final int UNDER = 1;


  /**
   * The top face, and the four side faces, as bits of a mask of hidden faces.
   */
  private static final int TOP = 1 << Direction.UP.ordinal();
  private static final int[] SIDE = {
      1 << Direction.NORTH.ordinal(),
      1 << Direction.EAST.ordinal(),
      1 << Direction.SOUTH.ordinal(),
      1 << Direction.WEST.ordinal()
  };
  /**
   * Darkening of a corner by the number of solid blocks beside it.
   */
  private static final float[] SHADOW = {1, .80F, .66F, .55F};
  /**
   * Offsets of the sides north, east, south, west; the corners around the pad; the corners each
   * side runs between.
   */
  private static final int[] SIDE_X = {0, 1, 0, -1}, SIDE_Z = {-1, 0, 1, 0};
  private static final int[] CORNER_X = {0, 1, 1, 0}, CORNER_Z = {0, 0, 1, 1};
  private static final int[] SIDE_FROM = {0, 1, 2, 3}, SIDE_TO = {1, 2, 3, 0};

  /**
   * Direction and strength of the relief shading.
   */
  private static final float LIGHT_X = 0.8F, LIGHT_Z = 0.6F, RELIEF = 0.24F;

  /**
   * What a pad wears, taken once from the game's own models.
   */
  private record Look(TextureAtlasSprite top, TextureAtlasSprite side, boolean tinted) {
  }

  /**
   * What the ground blocks wear now; empty when the models could not be wrapped.
   */
  private static volatile Map<BlockState, Look> looks = Map.of();
  /**
   * The look of a snow block, worn by snowy pads.
   */
  private static volatile Look snow;
  /**
   * The look of dirt, worn by the sides of tinted ground.
   */
  private static volatile Look earth;

  private Slopes() {}

  /**
   * Whether sloping is active.
   */
  static boolean on() {
    return !looks.isEmpty();
  }

  static boolean ground(BlockState state) {
    return looks.containsKey(state);
  }

  @SubscribeEvent
  public static void baked(final ModelEvent.ModifyBakingResult event) {
    // The setting is read only while models are baked.
    if (!Settings.slopes) {
      return;
    }
    final var models = event.getBakingResult().blockStateModels();
    // Block states are single shared instances, so they are keyed by identity.
    final var found = new IdentityHashMap<BlockState, Look>();
    try {
      for (final var block : Ground.drawn()) {
        // Wrap every state of the ground that has both a top and a side face.
        for (final var state : block.getStateDefinition().getPossibleStates()) {
          final var model = models.get(state);
          final var look = model == null ? null : look(model);
          if (look != null) {
            models.put(state, new Sloped(model, false));
            found.put(state, look);
          }
        }
      }

      // Snow layers are wrapped too, so they can be left out on sloped pads.
      for (final var state : Blocks.SNOW.getStateDefinition().getPossibleStates()) {
        final var model = models.get(state);
        if (model != null) {
          models.put(state, new Sloped(model, true));
        }
      }

      // The looks are published last, once everything else is set.
      snow = found.get(Blocks.SNOW_BLOCK.defaultBlockState());
      final var dirt = Ground.connecting(Blocks.DIRT);
      earth = dirt == null ? null : found.get(dirt.defaultBlockState());
      // looks is volatile and written after snow and earth. A thread that sees a non-empty map
      // also sees both.
      looks = found;
    } catch (final RuntimeException wrapped) {
      // With looks empty, ground() is false for every state, so models already wrapped hide
      // nothing.
      looks = Map.of();
      LoggerFactory.getLogger("maanbuilds")
          .warn("Ground will not be sloped: the game's models could not be wrapped", wrapped);
    }
  }

  /**
   * What a pad wears, taken from the first part of the model with both a top and a north face.
   */
  private static Look look(final BlockStateModel model) {
    final var parts = new ArrayList<BlockStateModelPart>();
    // A fixed seed picks the same part on every bake.
    model.collectParts(RandomSource.create(0), parts);
    for (final var part : parts) {
      final var top = part.getQuads(Direction.UP);
      final var side = part.getQuads(Direction.NORTH);
      if (!top.isEmpty() && !side.isEmpty()) {
        // A tint index of -1 marks an untinted quad.
        return new Look(top.getFirst().materialInfo().sprite(), side.getFirst().materialInfo().sprite(), top.getFirst().materialInfo().tintIndex() != -1);
      }
    }
    return null;
  }

  /**
   * One ground block whose top is open.
   */
  private static final class Top {
    final int x, y, z;
    final float high;
    final BlockState state;
    final boolean wet, snowy, held;
    /**
     * The neighbour found on each side, searched once.
     */
    final Top[] first = new Top[4];
    /**
     * One bit per side, set once that side has been searched.
     */
    int asked;
    /**
     * The height of each corner, around the pad; the normal of the plane through them.
     */
    final float[] corner = new float[4];
    float nx, ny, nz;
    boolean measured, moved, judged, drawn, listed;
    /**
     * -1 means the light has not been read yet.
     */
    int light = -1;

    Top(final int x, final int y, final int z, final float high, final BlockState state, final boolean wet, final boolean snowy, final boolean held) {
      this.x = x;
      this.y = y;
      this.z = z;
      this.high = high;
      this.state = state;
      this.wet = wet;
      this.snowy = snowy;
      this.held = held;
    }

    /**
     * Whether the quad is split across corners 1 and 3 rather than 0 and 2.
     */
    boolean turned() {
      // Splits along the diagonal whose ends differ less. Corners 0, 0, 1, 0 give |0 - 1| = 1
      // against |0 - 0| = 0, so the quad is turned and split across corners 1 and 3.
      return Math.abs(corner[0] - corner[2]) > Math.abs(corner[1] - corner[3]) + 1.0E-4F;
    }
  }

  /**
   * The pads around one section, cached per thread and reused from section to section.
   */
  private static final class Field {
    BlockAndTintGetter region;
    /**
     * The pads around the section, and the section each was last looked at for.
     */
    final Top[] tops = new Top[48 * 48 * 48];
    final int[] seen = new int[48 * 48 * 48];
    int piece, x0, y0, z0;
    /**
     * A copy of the ring, for callers that meet again while reading it.
     */
    final Top[] met = new Top[7];

    /**
     * The pads this section draws a sloped top for.
     */
    final List<Top> drawn = new ArrayList<>();

    /**
     * Moves to {@code region} around the given position, forgetting the last one.
     */
    void begin(final BlockAndTintGetter region, final int x, final int y, final int z) {
      this.region = region;
      ++piece;
      // & ~15 rounds down to a multiple of 16, negatives included: x = -5 gives -16 and so x0 =
      // -32. The cache covers the section plus 16 blocks on every side, 48 in all.
      x0 = (x & ~15) - 16;
      y0 = (y & ~15) - 16;
      z0 = (z & ~15) - 16;
      drawn.clear();
    }

    /**
     * The pad at {@code (x, y, z)}, or {@code null} when there is none or it lies outside the
     * cached area; each block is looked at once per section.
     */
    Top top(final int x, final int y, final int z) {
      final int lx = x - x0, ly = y - y0, lz = z - z0;
      // One sign test covers all three offsets, because OR keeps any sign bit.
      if ((lx | ly | lz) < 0 || lx >= 48 || ly >= 48 || lz >= 48) {
        return null;
      }

      // x varies fastest, then z, then y.
      final int i = lx + 48 * (lz + 48 * ly);
      // Cells stamped with an older piece are stale. Moving to a new section never clears the
      // arrays, and piece is already 1 before the first look, so the zeroed seen matches nothing.
      if (seen[i] != piece) {
        seen[i] = piece;
        tops[i] = look(x, y, z);
      }
      return tops[i];
    }

    /**
     * The light above a pad, read once.
     */
    int light(final Top t) {
      if (t.light == -1) {
        t.light = LightCoordsUtil.getLightCoords(region, at.set(t.x, t.y + 1, t.z));
      }
      return t.light;
    }

    private final BlockPos.MutableBlockPos at = new BlockPos.MutableBlockPos();

    private Top look(final int x, final int y, final int z) {
      final var state = region.getBlockState(at.set(x, y, z));
      if (!ground(state)) {
        return null;
      }
      final var here = region.getBlockState(at.set(x, y + 1, z));
      // Covered by more ground or by a solid block: no pad.
      if (ground(here) || here.isSolidRender()) {
        return null;
      }

      // Snow raises the pad by its layers; water and covers that block motion are remembered.
      final boolean snowy = here.is(Blocks.SNOW), wet = !here.getFluidState().isEmpty();
      // Example: three layers of snow on a pad at y = 64 give a height of 64 + 1 + 3/8 = 65.375.
      final float high = y + 1 + (snowy ? here.getValue(SnowLayerBlock.LAYERS) / 8.0F : 0);
      return new Top(x, y, z, high, state, wet, snowy, !snowy && !wet && !here.isAir() && here.blocksMotion());
    }

    /**
     * The pad on that side closest in height to {@code a}, within {@link #JOIN}, searched once.
     */
    private Top first(final Top a, final int side) {
      final int bit = 1 << side;

      if ((a.asked & bit) == 0) {
        a.asked |= bit;
        Top best = null;
        float least = JOIN;

        // Level first, then one up, one down, two up, two down.
        for (int step = 0; step <= UNDER * 4; ++step) {
          // Maps steps 0 to 4 onto drops 0, +1, -1, +2, -2. Ties keep the earlier step, because a
          // later pad must be closer by more than 1.0E-4.
          final int drop = (step & 1) == 1 ? (step + 1) / 2 : -step / 2;
          final var b = top(a.x + SIDE_X[side], a.y + drop, a.z + SIDE_Z[side]);
          if (b != null && Math.abs(b.high - a.high) <= least) {
            if (best == null || Math.abs(b.high - a.high) < least - 1.0E-4F) {
              best = b;
              least = Math.abs(b.high - a.high);
            }
            // A neighbour within a block is good enough.
            if (least <= 1) {
              break;
            }
          }
        }
        a.first[side] = best;
      }
      return a.first[side];
    }

    /**
     * {@code a}'s neighbour on that side, when each finds the other.
     */
    Top joined(final Top a, final int side) {
      final var b = first(a, side);
      // side + 2 & 3 is the opposite side, because + binds tighter than &. Both pads must pick
      // each other, so either one walking a seam reaches the same partner and gives the shared
      // corners the same height.
      return b != null && first(b, side + 2 & 3) == a ? b : null;
    }

    /**
     * Whether the pads around the corner of the last meet closed into a square.
     */
    boolean clean;
    /**
     * The height the last meet gave its corner.
     */
    float height;
    /**
     * The pads gathered by the last meet.
     */
    final Top[] ring = new Top[7];

    /**
     * Gathers the pads around one corner of {@code t} into {@link #ring}, sets {@link #height} to
     * the corner's height and returns how many pads were gathered.
     */
    int meet(final Top t, final int corner) {
      // The walk goes both ways around the corner. For corner 0 (north-west), a is 2: c is the
      // west pad, d is c's north pad and e is d's east pad; f is the north pad, g is f's west pad
      // and h is g's south pad. The ring is closed when e is f, g is d and h is c.
      final int a = corner + 2 & 3;
      Top c = null, d = null, e = null, f = null, g = null, h = null;
      c = joined(t, a + 1 & 3);
      if (c != null) {
        d = joined(c, a + 2 & 3);
        if (d != null) {
          e = joined(d, a + 3 & 3);
        }
      }
      f = joined(t, a + 2 & 3);
      if (f != null) {
        g = joined(f, a + 1 & 3);
        if (g != null) {
          h = joined(g, a);
        }
      }

      // Both ways around the corner reached the same pads.
      clean = e != null && f == e && g == d && h == c;

      // Each pad counts once, by its column.
      int count = 0;
      ring[count++] = t;
      for (final Top met : new Top[] {c, f, d, g, e, h}) {
        if (met != null) {
          var seen = false;
          for (int i = 0; !seen && i < count; ++i) {
            seen = ring[i].x == met.x && ring[i].z == met.z;
          }
          if (!seen) {
            ring[count++] = met;
          }
        }
      }

      // The corner takes the average height, but no less than the highest pad held down by what
      // stands on it, or than the highest of all where wet and dry pads meet.
      boolean halting = false;
      float average = 0, top = Float.NEGATIVE_INFINITY;
      for (int i = 0; i < count; ++i) {
        halting |= ring[i].wet != t.wet;
        average += ring[i].high;
      }
      for (int i = 0; i < count; ++i) {
        if (halting || ring[i].held) {
          top = Math.max(top, ring[i].high);
        }
      }
      // Math.max with NEGATIVE_INFINITY leaves the plain average when nothing is held and nothing
      // is wet. For example, pads at 65, 66, 65 and 66 give 65.5, but if the pad at 66 is held,
      // the corner stays at 66.
      height = Math.max(top, average / count);
      // An open corner with nothing holding it stays at the pad's own height.
      if (!clean && top == Float.NEGATIVE_INFINITY) {
        height = t.high;
      }

      return count;
    }

    /**
     * Sets the corner heights of {@code t} and the normal of its plane, once.
     */
    Top measure(final Top t) {
      // Pads are made anew for each section, so this flag lasts one section.
      if (t.measured) {
        return t;
      }
      t.measured = true;
      for (int corner = 0; corner < 4; ++corner) {
        meet(t, corner);
        t.corner[corner] = height;
        // Corners within 0.002 of the flat top count as unmoved.
        t.moved |= Math.abs(t.corner[corner] - t.high) > 0.002F;
      }
      // sx is the rise from the west edge to the east edge, and sz the rise from north to south.
      // Corners 0, 1, 1, 0 give sx = 1 and sz = 0, so the normal is (-0.707, 0.707, 0).
      final float sx = (t.corner[1] + t.corner[2] - (t.corner[0] + t.corner[3])) / 2;
      final float sz = (t.corner[3] + t.corner[2] - (t.corner[0] + t.corner[1])) / 2;
      final float hi = Mth.sqrt(sx * sx + 1 + sz * sz);
      t.nx = -sx / hi;
      t.ny = 1 / hi;
      t.nz = -sz / hi;
      return t;
    }
  }

  /**
   * Whether {@code t} gets a sloped top: it, or a pad around one of its corners, has a moved
   * corner. Judged once.
   */
  private static boolean drawn(final Field field, final Top t) {
    if (!t.judged) {
      t.judged = true;

      // A pad that is flat itself is still sloped when a pad sharing one of its corners moved, so
      // the shared corners meet.
      t.drawn = field.measure(t).moved;
      for (int corner = 0; !t.drawn && corner < 4; ++corner) {
        final int ring = field.meet(t, corner);
        // measure calls meet, which overwrites ring. The gathered pads are therefore read from met
        // while they are measured.
        System.arraycopy(field.ring, 0, field.met, 0, ring);
        for (int i = 0; i < ring; ++i) {
          t.drawn |= field.measure(field.met[i]).moved;
        }
      }
    }
    return t.drawn;
  }

  private static final ThreadLocal<Field> FIELD = ThreadLocal.withInitial(Field::new);

  private static Field field(final BlockAndTintGetter region, final BlockPos pos) {
    final var field = FIELD.get();
    // The field is compared to the region by identity. The cached area is centred on the section
    // of the first position asked after the change.
    if (field.region != region) {
      field.begin(region, pos.getX(), pos.getY(), pos.getZ());
    }
    return field;
  }

  /**
   * Begins a section, resetting the cached pads when the region changed.
   */
  static void start(final BlockAndTintGetter region, final BlockPos origin) {
    field(region, origin);
  }

  private static final AtomicLong ASKING = new AtomicLong(), ASKED = new AtomicLong();
  private static final AtomicLong DRAWING = new AtomicLong(), PIECES = new AtomicLong(), FACES = new AtomicLong();

  /**
   * The faces of the block at {@code pos} to leave out, as direction bits; timed when asked to.
   */
  static int hidden(final BlockAndTintGetter region, final BlockPos pos, final boolean drawn) {
    if (!Settings.slopesTimed) {
      return hide(region, pos, drawn);
    }

    final long start = System.nanoTime();
    final int hidden = hide(region, pos, drawn);
    ASKING.addAndGet(System.nanoTime() - start);
    ASKED.incrementAndGet();
    return hidden;
  }

  private static int hide(final BlockAndTintGetter region, final BlockPos pos, final boolean drawn) {
    final var field = field(region, pos);
    final int x = pos.getX(), y = pos.getY(), z = pos.getZ();

    // A ground block is a pad unless covered; a snow layer belongs to the pad beneath it.
    final var here = drawn ? null : region.getBlockState(field.at.set(x, y + 1, z));
    // With drawn set the block is a snow layer, and its pad is the ground one below. here is then
    // null, and the && stops before it is read.
    final var top = !drawn && (ground(here) || here.isSolidRender()) ? null : field.top(x, y - (drawn ? 1 : 0), z);
    if (top != null) {
      // A sloped pad is drawn by build instead, so the whole block is left out.
      if (!drawn(field, top)) {
        // Nothing is hidden, so the block's own model draws its flat top.
        return 0;
      }
      if (!drawn && !top.listed) {
        top.listed = true;
        field.drawn.add(top);
      }

      // The bottom face is kept. For a snow layer, any nonzero value makes collectParts skip the
      // layer altogether.
      return TOP | SIDE[0] | SIDE[1] | SIDE[2] | SIDE[3];
    } else if (!drawn) {
      // Ground under a sloped pad drops the sides toward lower joined neighbours.
      for (int up = 1; up <= UNDER; ++up) {
        if (!ground(region.getBlockState(field.at.set(x, y + up, z)))) {
          break;
        }

        final var body = region.getBlockState(field.at.set(x, y + up + 1, z));
        if (ground(body)) {
          continue;
        }

        var covering = body.isSolidRender() ? null : field.top(x, y + up, z);

        if (covering != null && drawn(field, covering)) {
          int hide = 0;
          for (int side = 0; side < 4; ++side) {
            final var mate = field.joined(covering, side);
            // A joined neighbour lower than this block means the slope runs down past this block's
            // side, so that face is left out.
            if (mate != null && mate.y < y) {
              hide |= SIDE[side];
            }
          }

          return hide;
        }

        break;
      }
    }

    return 0;
  }

  /**
   * The corner heights of the pad at {@code ground} relative to its flat top, in the order
   * north-west, north-east, south-east, south-west, followed by 1 when the quad is turned; or
   * {@code null} when the pad is not sloped.
   */
  static float[] lie(final BlockAndTintGetter region, final BlockPos ground) {
    if (!on() || !(region instanceof RenderSectionRegion)) {
      return null;
    }
    final var field = field(region, ground);
    final var top = field.top(ground.getX(), ground.getY(), ground.getZ());
    if (top == null || !drawn(field, top)) {
      return null;
    }

    final float flat = ground.getY() + 1;
    return new float[] {top.corner[0] - flat, top.corner[1] - flat, top.corner[2] - flat, top.corner[3] - flat, top.turned() ? 1 : 0};
  }

  /**
   * The height of the sloped top described by {@code lie} at {@code (x, z)} inside the block,
   * relative to the flat top.
   */
  static float at(final float[] lie, float x, float z) {
    if (lie == null) {
      return 0;
    }
    x = Mth.clamp(x, 0, 1);
    z = Mth.clamp(z, 0, 1);

    // With lie[4] 0, the split runs along x = z: the triangle 0-1-2 takes x >= z and the triangle
    // 0-2-3 the rest. Turned, it runs along x + z = 1. Example: {1, 0, 0, 0, 0} at (0.5, 0.25)
    // gives 1 - 0.5 = 0.5.
    if (lie[4] == 0) {
      return x >= z ? lie[0] + (lie[1] - lie[0]) * x + (lie[2] - lie[1]) * z : lie[0] + (lie[2] - lie[3]) * x + (lie[3] - lie[0]) * z;
    } else {
      return x + z <= 1 ? lie[0] + (lie[1] - lie[0]) * x + (lie[3] - lie[0]) * z : lie[2] + (lie[3] - lie[2]) * (1 - x) + (lie[1] - lie[2]) * (1 - z);
    }
  }

  /**
   * Adds the sloped tops of the pads this section listed, and the walls beside them.
   */
  static void build(final AddSectionGeometryEvent.SectionRenderingContext context, final BlockPos origin) {
    final var region = context.getRegion();
    final var field = FIELD.get();

    // FIELD.get() is used, not field(), so a build never starts a new region. Only pads listed by
    // this thread for this region are drawn.
    if (field.region != region || field.drawn.isEmpty()) {
      return;
    }

    final long start = System.nanoTime();
    final var buffer = context.getOrCreateChunkBuffer(ChunkSectionLayer.SOLID);
    final var lighting = region.cardinalLighting();
    final var at = new BlockPos.MutableBlockPos();
    // The shade and light of each corner.
    final var shade = new float[4];
    final var light = new int[4];

    final var drawn = new ArrayList<>(field.drawn);
    for (final var t : drawn) {
      final var look = t.snowy && snow != null ? snow : looks.get(t.state);
      // The sides keep the block's own look, or dirt under tinted ground.
      final var sides = looks.get(t.state);
      // Tinted tops get dirt sides when dirt was found, so the side texture takes no grass tint.
      final var body = sides.tinted() && earth != null ? earth : sides;
      final int tint = look.tinted()
          ? region.getBlockTint(at.set(t.x, t.y, t.z), BiomeColors.GRASS_COLOR_RESOLVER)
          : 0xFFFFFF;

      // Each corner averages the normals and light of the pads around it.
      for (int corner = 0; corner < 4; ++corner) {
        final int ring = field.meet(t, corner);
        final var met = field.met;
        System.arraycopy(field.ring, 0, met, 0, ring);
        float nx = 0, ny = 0, nz = 0;
        int blocks = 0, skies = 0;
        for (int i = 0; i < ring; ++i) {
          final var seen = field.measure(met[i]);
          final int l = field.light(seen);
          // Packed light is split so block and sky light are summed apart.
          blocks += l & 0xFFFF;
          skies += l >>> 16 & 0xFFFF;
          nx += seen.nx;
          ny += seen.ny;
          nz += seen.nz;
        }
        final float length = Mth.sqrt(nx * nx + ny * ny + nz * nz);
        nx /= length;
        ny /= length;
        nz /= length;

        // Solid blocks beside the corner, other than the pads of its ring, darken it.
        int walls = 0;
        // The four columns touching the corner point run from cx - 1 to cx and from cz - 1 to cz.
        // One of them is t itself, which is always in the ring as met[0].
        final int cx = t.x + CORNER_X[corner], cz = t.z + CORNER_Z[corner];
        for (int i = 0; i < 4; ++i) {
          final int x = cx - 1 + CORNER_X[i], z = cz - 1 + CORNER_Z[i];
          boolean covered = false;
          for (int m = 0; m < ring; ++m) {
            covered |= met[m].x == x && met[m].z == z;
          }
          if (!covered && region.getBlockState(at.set(x, t.y + 1, z)).isSolidRender()) {
            ++walls;
          }
        }

        // (LIGHT_X, LIGHT_Z) has length 1. A slope facing fully away loses RELIEF, 24%. The normal
        // (-0.707, 0.707, 0) gives away = 0.566, which scales the shade by 0.864.
        final float away = Math.max(0, -(nx * LIGHT_X + nz * LIGHT_Z));
        // The squared normal components sum to 1, so this blends the cardinal light of the up,
        // west and north faces. The wall count is capped at 3, the last index of SHADOW.
        shade[corner] = (nx * nx * lighting.west() + ny * ny * lighting.up() + nz * nz * lighting.north()) * (1 - RELIEF * away) * SHADOW[Math.min(walls, 3)];
        // Block light sits in the low 16 bits and sky light in the high 16; << binds tighter than
        // |. Each channel is averaged on its own, so sky light of 240, 240 and 0 gives 160.
        light[corner] = (blocks / ring | skies / ring << 16);
      }

      final var sprite = look.top();
      // The texture is turned by a seed of the block's position.
      final int spin = (int) (Mth.getSeed(t.x, t.y, t.z) >>> 8) & 3;
      final float px = t.x - origin.getX(), pz = t.z - origin.getZ();

      // The corners start where the quad is split along the chosen diagonal.
      final int first = t.turned() ? 3 : 0;
      for (int i = 0; i < 4; ++i) {
        // Gives 0, 3, 2, 1 when first is 0, and 3, 2, 1, 0 when first is 3. The order always
        // descends, so both splits keep the same winding.
        final int corner = first + 4 - i & 3;
        final int turned = corner + spin & 3;
        buffer.addVertex(px + CORNER_X[corner], t.corner[corner] - origin.getY(), pz + CORNER_Z[corner]).setColor(shaded(tint, shade[corner])).setUv(sprite.getU(CORNER_X[turned]),
            sprite.getV(CORNER_Z[turned])).setLight(light[corner]);
      }

      // The walls between the pad and what stands beside it.
      for (int side = 0; side < 4; ++side) {
        final var joined = field.joined(t, side);
        final int a = SIDE_FROM[side], b = SIDE_TO[side];
        final int nx = t.x + SIDE_X[side], nz = t.z + SIDE_Z[side];
        final var next = region.getBlockState(at.set(nx, t.y, nz));
        final boolean shut = next.isSolidRender();
        // North and south walls take the north light, and east and west walls the west light.
        final float by = (side & 1) == 0 ? lighting.north() : lighting.west();

        final float ya = t.corner[a], yb = t.corner[b], shutTop = t.y + 1;
        if (joined != null) {
          // The seam as the neighbour's own corners have it.
          field.measure(joined);
          // The neighbour's opposite side holds the same edge reversed. For north, their corners 3
          // and 2 lie on our corners 0 and 1.
          final float theirA = joined.corner[SIDE_TO[side + 2 & 3]], theirB = joined.corner[SIDE_FROM[side + 2 & 3]];

          // A gap in the seam is filled from the north and east sides only, so it is drawn once.
          if (side < 2 && (Math.abs(theirA - ya) > 0.002F || Math.abs(theirB - yb) > 0.002F)) {
            wall(buffer, t, origin, a, b, ya, yb, theirA, theirB, body.side(), by, field.light(t), true);
          }

          // A higher neighbour beside an open block: wall down to the bottom of this block.
          if (!shut) {
            if (joined.y > t.y && Math.max(ya, yb) > t.y + 0.002F) {
              wall(buffer, t, origin, a, b, ya, yb, t.y, t.y, body.side(), by, LightCoordsUtil.getLightCoords(region, at.set(nx, t.y, nz)), false);
            }
          }
        } else if (!shut) {
          // No neighbour and an open side: wall down to the bottom of this block.
          if (Math.max(ya, yb) > t.y + 0.002F) {
            wall(buffer, t, origin, a, b, ya, yb, t.y, t.y, body.side(), by, LightCoordsUtil.getLightCoords(region, at.set(nx, t.y, nz)), false);
          }
        } else {
          // Against a solid block: wall between the slope and the block's top edge, in the look of
          // that block when it is ground.
          if (Math.max(ya, yb) > shutTop + 0.002F || Math.min(ya, yb) < shutTop - 0.002F) {
            final var shutting = looks.get(next);
            final var steep = shutting != null ? shutting : body;

            // A wall rising above the neighbour's top is lit by the block above that neighbour;
            // otherwise it uses the pad's own light.
            final int shadow = Math.max(ya, yb) > shutTop ? LightCoordsUtil.getLightCoords(region, at.set(nx, t.y + 1, nz)) : field.light(t);
            wall(buffer, t, origin, a, b, ya, yb, shutTop, shutTop, steep.side(), by, shadow, true);
          }
        }
      }
    }

    if (Settings.slopesTimed) {
      FACES.addAndGet(drawn.size());
      // 4.0E8 is 400 pieces times 1.0E6 nanoseconds per millisecond.
      final long pieces = PIECES.incrementAndGet(), drawing = DRAWING.addAndGet(System.nanoTime() - start);
      if (pieces % 400 == 0) {
        final long asking = ASKING.getAndSet(0), asked = ASKED.getAndSet(0), faces = FACES.getAndSet(0);
        DRAWING.set(0);
        LoggerFactory.getLogger("maanbuilds").info("SLOPES the last 400 pieces of terrain: {} faces each, drawn in {} ms each; asked {} times each, {} ms each", faces / 400,
            String.format("%.2f", drawing / 4.0E8), asked / 400, String.format("%.2f", asking / 4.0E8));
      }
    }
  }

  /**
   * A quad along one side from the top heights down to the low ones; facing both ways when
   * {@code both} is set.
   */
  private static void wall(final VertexConsumer buffer, final Top t, final BlockPos origin, final int a, final int b, final float topA, final float topB, final float lowA, final float lowB, final TextureAtlasSprite sprite, final float shade, final int light, final boolean both) {
    final float xa = t.x - origin.getX() + CORNER_X[a], za = t.z - origin.getZ() + CORNER_Z[a];
    final float xb = t.x - origin.getX() + CORNER_X[b], zb = t.z - origin.getZ() + CORNER_Z[b];
    final int oy = origin.getY();
    // Vertices run top A, top B, low B, low A, with the low edge darkened to 85%. The back face
    // repeats them in reverse order.
    side(buffer, xa, topA - oy, za, sprite, 1, t, shade, light);
    side(buffer, xb, topB - oy, zb, sprite, 0, t, shade, light);
    side(buffer, xb, lowB - oy, zb, sprite, 0, t, shade * .85F, light);
    side(buffer, xa, lowA - oy, za, sprite, 1, t, shade * .85F, light);
    if (both) {
      side(buffer, xa, lowA - oy, za, sprite, 1, t, shade * .85F, light);
      side(buffer, xb, lowB - oy, zb, sprite, 0, t, shade * .85F, light);
      side(buffer, xb, topB - oy, zb, sprite, 0, t, shade, light);
      side(buffer, xa, topA - oy, za, sprite, 1, t, shade, light);
    }
  }

  /**
   * One wall vertex; v runs down from the top of the pad's block and wraps outside it.
   */
  private static void side(final VertexConsumer buffer, final float x, final float y, final float z, final TextureAtlasSprite sprite, final float u, final Top t, final float shade, final int light) {
    // v is the distance down from the top of the pad's block. It takes origin's y to be the base
    // of t's section. A vertex at t.y + 0.25 gives 0.75. Values outside 0..1 keep their fraction,
    // so 1.5 gives 0.5 and -0.3 gives 0.7.
    final float v = t.y + 1 - (y + (t.y & ~15));
    buffer.addVertex(x, y, z).setColor(shaded(0xFFFFFF, shade)).setUv(sprite.getU(u), sprite.getV(v >= 0 && v <= 1 ? v : Mth.frac(v))).setLight(light);
  }

  /**
   * Forgets the region once its section is finished.
   */
  static void done(final BlockAndTintGetter region) {
    final var field = FIELD.get();
    if (field.region == region) {
      // Clearing the region makes the next section begin afresh, even on the same region object.
      field.region = null;
      field.drawn.clear();
    }
  }

  private static int shaded(final int tint, final float by) {
    // Each channel is capped at 255, and alpha is always opaque.
    final int r = Math.min(255, (int) ((tint >> 16 & 0xFF) * by));
    final int g = Math.min(255, (int) ((tint >> 8 & 0xFF) * by));
    final int b = Math.min(255, (int) ((tint & 0xFF) * by));
    return 0xFF000000 | r << 16 | g << 8 | b;
  }

  /**
   * A ground or snow model that leaves out the faces a slope replaces.
   */
  private record Sloped(BlockStateModel model, boolean layer) implements DynamicBlockStateModel {

    @Override
    public void collectParts(final BlockAndTintGetter level, final BlockPos pos, final BlockState state, final RandomSource random, final List<BlockStateModelPart> parts) {
      // Only section regions are sloped.
      final int hide = level instanceof RenderSectionRegion ? Slopes.hidden(level, pos, layer) : 0;
      // Snow on a sloped pad is not drawn at all.
      if (hide != 0 && layer) {
        return;
      }

      final int from = parts.size();
      model.collectParts(level, pos, state, random, parts);
      // Only the parts this model added are wrapped. Parts already in the list stay as they were.
      for (int i = from; hide != 0 && i < parts.size(); ++i) {
        parts.set(i, new Rest(parts.get(i), hide));
      }
    }

    @Override
    public Material.Baked particleMaterial() {
      return model.particleMaterial();
    }

    @Override
    public int materialFlags() {
      return model.materialFlags();
    }
  }

  /**
   * A model part without the hidden faces.
   */
  private record Rest(BlockStateModelPart part, int hide) implements BlockStateModelPart {

    @Override
    public List<BakedQuad> getQuads(final Direction direction) {
      // Quads with a null direction are never culled, so they are always kept.
      return direction != null && (hide & 1 << direction.ordinal()) != 0 ? List.of() : part.getQuads(direction);
    }

    @Override
    public boolean useAmbientOcclusion() {
      return part.useAmbientOcclusion();
    }

    @Override
    public TriState ambientOcclusion() {
      return part.ambientOcclusion();
    }

    @Override
    public Material.Baked particleMaterial() {
      return part.particleMaterial();
    }

    @Override
    public int materialFlags() {
      return part.materialFlags();
    }
  }
}
