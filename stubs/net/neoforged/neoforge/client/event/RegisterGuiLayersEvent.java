// Stand-in for NeoForge's RegisterGuiLayersEvent: the HUD layers in order.
package net.neoforged.neoforge.client.event;

import java.util.*;
import net.minecraft.client.*;
import net.minecraft.client.gui.*;
import net.minecraft.resources.*;
import net.neoforged.bus.api.*;

public final class RegisterGuiLayersEvent extends Event {
    public interface GuiLayer { void render(GuiGraphics graphics, DeltaTracker deltaTracker); }

    public final Map<Identifier, GuiLayer> layers = new LinkedHashMap<>();

    public void registerAboveAll(Identifier id, GuiLayer layer) { layers.put(id, layer); }
}
