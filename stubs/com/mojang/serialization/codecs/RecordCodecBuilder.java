// Stand-in for Mojang's RecordCodecBuilder: a codec from two field codecs.
package com.mojang.serialization.codecs;

import com.mojang.serialization.*;
import java.util.function.*;

public record RecordCodecBuilder<O, F>(MapCodec<F> codec) {
    public static <O> Codec<O> create(Function<Instance<O>, RecordCodecBuilder<O, O>> builder) {
        MapCodec<O> codec = builder.apply(new Instance<>()).codec;
        return json -> json.isJsonObject() ? codec.decode(json.getAsJsonObject()) : DataResult.fail("Not an object: " + json);
    }

    public static final class Instance<O> {
        /**
         * Only two fields are grouped here; the library's Instance.group takes up to sixteen.
         */
        public <A, B> Group<O, A, B> group(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b) { return new Group<>(a.codec, b.codec); }
    }

    public record Group<O, A, B>(MapCodec<A> a, MapCodec<B> b) {
        public <R> RecordCodecBuilder<O, R> apply(Instance<O> instance, BiFunction<A, B, R> function) {
            return new RecordCodecBuilder<>(object -> {
                DataResult<A> x = a.decode(object);
                DataResult<B> y = b.decode(object);
                return x.error().or(y::error).map(DataResult::<R>fail).orElseGet(() -> DataResult.success(function.apply(x.result().get(), y.result().get())));
            });
        }
    }
}
