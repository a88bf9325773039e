/*
 * A fixed list of roof coverings, each pairing a name with a vanilla block id, a hardness, a sound
 * type name and a flag for burning.
 */
package builds.maan;

import java.util.List;

/** The roof coverings, each modelled on a vanilla block. */
public final class RoofKinds {
    public record Kind(String name, String like, float hard, String sound, boolean burns) {}

    /**
     * List.of makes this list unmodifiable and keeps the order shown.
     */
    public static final List<Kind> ALL = List.of(
            new Kind("thatch", "hay_block", 0.6F, "GRASS", true),
            new Kind("clay_tile", "bricks", 1.6F, "STONE", false),
            new Kind("slate", "deepslate_tiles", 1.8F, "DEEPSLATE_TILES", false),
            new Kind("shingle", "spruce_planks", 1.2F, "WOOD", true));

    private RoofKinds() {}
}
