// Stand-in for NeoForge's AddClientReloadListenersEvent: the reload listeners.
package net.neoforged.neoforge.client.event;

import java.util.*;
import net.minecraft.resources.*;
import net.minecraft.server.packs.resources.*;
import net.neoforged.bus.api.*;

public final class AddClientReloadListenersEvent extends Event {
    public final Map<Identifier, PreparableReloadListener> listeners = new LinkedHashMap<>();

    public void addListener(Identifier id, PreparableReloadListener listener) { listeners.put(id, listener); }
}
