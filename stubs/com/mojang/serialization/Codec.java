// Stand-in for Mojang's Codec: JSON to a value or an error.
package com.mojang.serialization;

import com.google.gson.JsonElement;

public interface Codec<A> {
    Codec<Boolean> BOOL = json -> json.isJsonPrimitive() && json.getAsJsonPrimitive().isBoolean() ? DataResult.success(json.getAsBoolean()) : DataResult.fail("Not a boolean: " + json);

    /**
     * Takes JSON only; the library's Codec.parse takes a DynamicOps together with the input.
     */
    DataResult<A> parse(JsonElement json);

    static Codec<Integer> intRange(int min, int max) {
        return json -> !json.isJsonPrimitive() || !json.getAsJsonPrimitive().isNumber() ? DataResult.fail("Not a number: " + json) : json.getAsInt() >= min && json.getAsInt() <= max
            ? DataResult.success(json.getAsInt()) : DataResult.fail("Value " + json.getAsInt() + " outside of range [" + min + ":" + max + "]");
    }

    default MapCodec<A> fieldOf(String name) { return object -> object.has(name) ? parse(object.get(name)) : DataResult.fail("No key " + name + " in " + object); }
    default MapCodec<A> optionalFieldOf(String name, A defaultValue) { return object -> object.has(name) ? parse(object.get(name)) : DataResult.success(defaultValue); }
}
