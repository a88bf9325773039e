// Stand-in for NeoForge's AttachmentType: chunk data and its codec.
package net.neoforged.neoforge.attachment;

import com.mojang.serialization.Codec;
import java.util.function.Supplier;

public record AttachmentType<T>(Supplier<T> defaultValue, Codec<T> serializer) {
    /**
     * Unlike NeoForge, this stub gives back the type itself rather than a Builder.
     */
    public static <T> AttachmentType<T> builder(Supplier<T> defaultValue) { return new AttachmentType<>(defaultValue, null); }

    public AttachmentType<T> serialize(Codec<T> codec) { return new AttachmentType<>(defaultValue, codec); }
    public AttachmentType<T> build() { return this; }
}
