// Stand-in for NeoForge's TextureAtlasStitchedEvent: an atlas laid out.
package net.neoforged.neoforge.client.event;

import net.minecraft.client.renderer.texture.*;
import net.neoforged.bus.api.*;

public final class TextureAtlasStitchedEvent extends Event {
    private final TextureAtlas atlas;

    public TextureAtlasStitchedEvent(TextureAtlas atlas) { this.atlas = atlas; }
    public TextureAtlas getAtlas() { return atlas; }
}
