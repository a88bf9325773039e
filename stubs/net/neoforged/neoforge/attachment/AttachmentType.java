// Stand-in for NeoForge's AttachmentType: chunk data, saved through its codec, only what maanbuilds calls.
package net.neoforged.neoforge.attachment;

import com.google.gson.JsonElement;
import com.mojang.serialization.Codec;
import java.util.function.Supplier;

public record AttachmentType<T>(Supplier<T> defaultValue, Codec<T> serializer) {
    public static <T> Builder<T> builder(Supplier<T> defaultValue) { return new Builder<>(defaultValue, null); }

    public JsonElement write(Object value) { return serializer.encode((T) value); }
    public T read(JsonElement json) { return serializer.parse(json).result().orElseThrow(); }

    public record Builder<T>(Supplier<T> defaultValue, Codec<T> serializer) {
        public Builder<T> serialize(Codec<T> codec) { return new Builder<>(defaultValue, codec); }
        public AttachmentType<T> build() { return new AttachmentType<>(defaultValue, serializer); }
    }
}
