// Stand-in for Minecraft's StateDefinition: a block's states, one per combination.
package net.minecraft.world.level.block.state;

import java.util.*;
import java.util.function.BiFunction;
import net.minecraft.world.level.block.state.properties.Property;

public class StateDefinition<O, S> {
    public final Map<Map<Property<?>, Comparable<?>>, S> states = new LinkedHashMap<>();

    public S any() { return states.values().iterator().next(); }
    public List<S> getPossibleStates() { return List.copyOf(states.values()); }

    static Map<Property<?>, Comparable<?>> with(Map<Property<?>, Comparable<?>> values, Property<?> property, Comparable<?> value) {
        Map<Property<?>, Comparable<?>> one = new HashMap<>(values);
        one.put(property, value);
        return Map.copyOf(one);
    }

    public static class Builder<O, S> {
        private final O owner;
        private final List<Property<?>> properties = new ArrayList<>();

        public Builder(O owner) { this.owner = owner; }

        /**
         * Takes duplicate or badly named properties, unlike Minecraft, which throws on them.
         */
        public Builder<O, S> add(Property<?>... added) { properties.addAll(List.of(added)); return this; }

        public StateDefinition<O, S> create(BiFunction<O, Map<Property<?>, Comparable<?>>, S> factory) {
            List<Map<Property<?>, Comparable<?>>> all = List.of(Map.of());
            for (Property<?> property : properties) all = all.stream().flatMap(values -> property.values.stream().map(value -> with(values, property, value))).toList();
            StateDefinition<O, S> definition = new StateDefinition<>();
            all.forEach(values -> definition.states.put(values, factory.apply(owner, values)));
            return definition;
        }
    }
}
