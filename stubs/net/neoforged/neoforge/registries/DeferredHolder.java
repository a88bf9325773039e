// Stand-in for NeoForge's DeferredHolder: an entry filled at registration, only what maanbuilds calls.
package net.neoforged.neoforge.registries;

import java.util.Objects;
import java.util.function.Supplier;
import net.minecraft.resources.Identifier;

public class DeferredHolder<R, T extends R> implements Supplier<T> {
    private final Identifier id;
    T value;

    DeferredHolder(Identifier id) { this.id = id; }

    @Override public T get() { return Objects.requireNonNull(value, () -> id + " is not registered yet"); }
    public Identifier getId() { return id; }
}
