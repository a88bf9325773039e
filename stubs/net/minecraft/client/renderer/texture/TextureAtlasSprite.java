// Stand-in for Minecraft's TextureAtlasSprite: a cell of a 32x32 atlas.
package net.minecraft.client.renderer.texture;

import net.minecraft.resources.*;

public record TextureAtlasSprite(Identifier name, int cell) {
    public float getU0() { return cell % 32 / 32F; }
    public float getV0() { return cell / 32 / 32F; }
    public float getU1() { return getU(1); }
    public float getV1() { return getV(1); }
    public float getU(float u) { return getU0() + u / 32; }
    public float getV(float v) { return getV0() + v / 32; }
}
