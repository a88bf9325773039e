// Stand-in for Mojang's Codec: JSON to a value or an error, only what maanbuilds calls.
package com.mojang.serialization;

import com.google.gson.*;

public interface Codec<A> {
    Codec<Boolean> BOOL = json -> json.isJsonPrimitive() && json.getAsJsonPrimitive().isBoolean() ? DataResult.success(json.getAsBoolean()) : DataResult.fail("Not a boolean: " + json);

    DataResult<A> parse(JsonElement json);

    default JsonElement encode(A value) { return new Gson().toJsonTree(value); }

    static Codec<Integer> intRange(int min, int max) {
        return json -> {
            if (!json.isJsonPrimitive() || !json.getAsJsonPrimitive().isNumber()) return DataResult.fail("Not a number: " + json);
            int value = json.getAsInt();
            return value >= min && value <= max ? DataResult.success(value) : DataResult.fail("Value " + value + " outside of range [" + min + ":" + max + "]");
        };
    }

    default MapCodec<A> fieldOf(String name) {
        return object -> object.has(name) ? parse(object.get(name)) : DataResult.fail("No key " + name + " in " + object);
    }

    default MapCodec<A> optionalFieldOf(String name, A defaultValue) {
        return object -> object.has(name) ? parse(object.get(name)) : DataResult.success(defaultValue);
    }
}
