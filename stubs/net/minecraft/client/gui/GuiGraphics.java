// Stand-in for Minecraft's GuiGraphics: records the text drawn in TEXT.
package net.minecraft.client.gui;

import java.util.*;

public final class GuiGraphics {
    public record Text(String text, int x, int y, int colour) {}

    public static final class Font {}

    public static final List<Text> TEXT = new ArrayList<>();

    public void drawString(Font font, String text, int x, int y, int colour) { TEXT.add(new Text(text, x, y, colour)); }
}
