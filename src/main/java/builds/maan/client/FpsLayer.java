package builds.maan.client;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;

/** The overlay in the top-left corner: frames per second, and what the trees drew this frame. */
public final class FpsLayer {
    private static int trees;
    private static int bushes;
    private static int quads;

    private FpsLayer() {}

    /** Adds the quads one tree drew. */
    static void count(int drawn) {
        quads += drawn;
    }

    /** Counts one tree drawn, or one bush. */
    static void drawn(boolean bush) {
        if (bush) {
            bushes++;
        } else {
            trees++;
        }
    }

    static void render(GuiGraphics graphics, DeltaTracker deltaTracker) {
        Minecraft minecraft = Minecraft.getInstance();
        graphics.drawString(minecraft.font, minecraft.getFps() + " fps, " + trees + " trees, " + bushes + " bushes, "
                + quads + " tree quads", 2, 2, 0xFFFFFFFF);
        // The next frame counts from zero.
        trees = 0;
        bushes = 0;
        quads = 0;
    }
}
