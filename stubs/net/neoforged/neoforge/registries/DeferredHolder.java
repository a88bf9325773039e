// Stand-in for NeoForge's DeferredHolder: an entry filled at registration.
package net.neoforged.neoforge.registries;

import java.util.Objects;
import java.util.function.Supplier;
import net.minecraft.resources.Identifier;

public class DeferredHolder<R, T extends R> implements Supplier<T> {
    final Identifier id;
    R value;

    DeferredHolder(Identifier id) { this.id = id; }

    @Override public T get() { return (T) Objects.requireNonNull(value, () -> id + " is not registered yet"); }
}
