// Stand-in for Mojang's DataResult: a value or an error.
package com.mojang.serialization;

import java.util.Optional;

public record DataResult<A>(Optional<A> result, Optional<String> error) {
    public static <A> DataResult<A> success(A value) { return new DataResult<>(Optional.of(value), Optional.empty()); }
    public static <A> DataResult<A> fail(String message) { return new DataResult<>(Optional.empty(), Optional.of(message)); }
}
