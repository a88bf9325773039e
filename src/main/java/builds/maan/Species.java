/*
 * An immutable record for a tree kind, holding a name, a trunk block count and a girth, with every
 * kind gathered in one unmodifiable list.
 */
package builds.maan;

import java.util.List;

/** A tree kind. */
public record Species(
        String name,
        int trunkBlocks,
        int girth) {

    /**
     * Girth values run from 0 to 2, and only the two giant kinds have 8 trunk blocks.
     */
    public static final List<Species> ALL = List.of(
            new Species("oak", 4, 1),
            new Species("birch", 4, 0),
            new Species("dark_oak", 4, 2),
            new Species("pale_oak", 4, 2),
            new Species("azalea", 3, 0),
            new Species("cherry", 3, 1),
            new Species("acacia", 3, 0),
            new Species("jungle", 6, 1),
            new Species("giant_jungle", 8, 2),
            new Species("bush", 1, 0),
            new Species("spruce", 4, 0),
            new Species("pine", 4, 0),
            new Species("giant_spruce", 8, 2));
}
