package builds.maan.client;

import net.minecraft.client.renderer.blockentity.state.BlockEntityRenderState;

/** Which tree to draw, and how it is placed &mdash; decided from the position. */
public class TreeRenderState extends BlockEntityRenderState {

    /** The species of the tree block. */
    public String species = "oak";

    /** The design variant picked from the position hash ({@code 0..TreeMesh.VARIANTS-1}). */
    public int variant;

    /** Draw distance, 0 (near) to 1 (at its sparsest). */
    public float far;

    /** Spin around the trunk, radians. */
    public float rotation;

    /** Size nudge around the design &mdash; between 0.88 and 1.15. */
    public float scale = 1.0f;
}
