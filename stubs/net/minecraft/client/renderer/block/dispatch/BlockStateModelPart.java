// Stand-in for Minecraft's BlockStateModelPart: a model part's quads by face.
package net.minecraft.client.renderer.block.dispatch;

import java.util.*;
import net.minecraft.client.resources.model.geometry.*;
import net.minecraft.client.resources.model.sprite.*;
import net.minecraft.core.*;
import net.minecraft.util.*;
import org.jspecify.annotations.*;

public interface BlockStateModelPart {
    List<BakedQuad> getQuads(@Nullable Direction direction);
    boolean useAmbientOcclusion();
    TriState ambientOcclusion();
    Material.Baked particleMaterial();
    int materialFlags();
}
