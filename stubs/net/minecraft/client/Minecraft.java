// Stand-in for Minecraft's Minecraft: the client and its parts, host values fixed, only what maanbuilds calls.
package net.minecraft.client;

import com.mojang.blaze3d.pipeline.RenderTarget;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.texture.AbstractTexture;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.resources.ResourceManager;

public final class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public final GameRenderer gameRenderer = new GameRenderer();
    public final Options options = new Options();
    public final GuiGraphics.Font font = new GuiGraphics.Font();
    public ClientLevel level;
    private final DeltaTracker deltaTracker = new DeltaTracker();
    private final ResourceManager resources = new ResourceManager();

    public static Minecraft getInstance() { return INSTANCE; }
    public TextureManager getTextureManager() { return new TextureManager(); }
    public DeltaTracker getDeltaTracker() { return deltaTracker; }
    public ResourceManager getResourceManager() { return resources; }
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
