// Stand-in for NeoForge's AddClientReloadListenersEvent: collects the resource reload listeners, only what maanbuilds calls.
package net.neoforged.neoforge.client.event;

import java.util.*;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.resources.PreparableReloadListener;
import net.neoforged.bus.api.Event;

public final class AddClientReloadListenersEvent extends Event {
    public final Map<Identifier, PreparableReloadListener> listeners = new LinkedHashMap<>();

    public void addListener(Identifier id, PreparableReloadListener listener) { listeners.put(id, listener); }
}
