// Stand-in for NeoForge's RegisterGuiLayersEvent: collects the HUD layers in order, only what maanbuilds calls.
package net.neoforged.neoforge.client.event;

import java.util.*;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.Identifier;
import net.neoforged.bus.api.Event;

public final class RegisterGuiLayersEvent extends Event {
    public interface GuiLayer { void render(GuiGraphics graphics, DeltaTracker deltaTracker); }

    public final Map<Identifier, GuiLayer> layers = new LinkedHashMap<>();

    public void registerAboveAll(Identifier id, GuiLayer layer) { layers.put(id, layer); }
}
