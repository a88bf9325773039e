// Stand-in for Minecraft's TextureAtlas: each sprite asked for in the next cell.
package net.minecraft.client.renderer.texture;

import java.util.*;
import net.minecraft.resources.*;

public class TextureAtlas extends AbstractTexture {
    public static final Identifier LOCATION_BLOCKS = Identifier.withDefaultNamespace("textures/atlas/blocks.png");
    private final Map<Identifier, TextureAtlasSprite> sprites = new HashMap<>();

    public TextureAtlas(Identifier location) { super(location); }

    public Identifier location() { return location; }
    /**
     * Unknown names get a new sprite; the game returns the missing sprite.
     */
    public TextureAtlasSprite getSprite(Identifier name) { return sprites.computeIfAbsent(name, n -> new TextureAtlasSprite(n, sprites.size())); }
}
