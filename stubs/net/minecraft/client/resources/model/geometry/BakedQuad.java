// Stand-in for Minecraft's BakedQuad: a model face and what it wears.
package net.minecraft.client.resources.model.geometry;

import net.minecraft.client.renderer.texture.*;
import net.minecraft.core.*;

public record BakedQuad(Direction direction, BakedQuad.MaterialInfo materialInfo) {
    public record MaterialInfo(TextureAtlasSprite sprite, int tintIndex) {}
}
