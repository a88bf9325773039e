// Stand-in for Minecraft's Material: a sprite a model wears.
package net.minecraft.client.resources.model.sprite;

import net.minecraft.client.renderer.texture.*;

public final class Material {
    public record Baked(TextureAtlasSprite sprite) {}
}
