// Stand-in for Minecraft's Minecraft: the client, host values fixed.
package net.minecraft.client;

import com.mojang.blaze3d.pipeline.*;
import net.minecraft.client.gui.*;
import net.minecraft.client.multiplayer.*;
import net.minecraft.client.renderer.texture.*;
import net.minecraft.resources.*;
import net.minecraft.server.packs.resources.*;

public final class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public final GameRenderer gameRenderer = new GameRenderer();
    public final Options options = new Options();
    public final GuiGraphics.Font font = new GuiGraphics.Font();
    public ClientLevel level;

    public static Minecraft getInstance() { return INSTANCE; }
    /**
     * A fresh manager each call here; the client keeps one.
     */
    public TextureManager getTextureManager() { return new TextureManager(); }
    public DeltaTracker getDeltaTracker() { return new DeltaTracker(); }
    public ResourceManager getResourceManager() { return new ResourceManager(); }
    /**
     * Fixed here; the client measures it.
     */
    public int getFps() { return 60; }

    public static final class Options {
        public CloudStatus clouds = CloudStatus.FANCY;

        public int getEffectiveRenderDistance() { return 12; }
        public CloudStatus getCloudsType() { return clouds; }
    }

    public static final class GameRenderer {
        public RenderTarget mainRenderTarget() { return new RenderTarget(); }
    }

    public static final class TextureManager {
        public AbstractTexture getTexture(Identifier location) { return new AbstractTexture(location); }
    }
}
