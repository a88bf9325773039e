// Stand-in for Minecraft's Material: a sprite a model wears, only what maanbuilds calls.
package net.minecraft.client.resources.model.sprite;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;

public final class Material {
    public record Baked(TextureAtlasSprite sprite) {}
}
