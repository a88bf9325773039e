// Stand-in for Mojang's ByteBufferBuilder: a fixed block of vertex bytes, only what maanbuilds calls.
package com.mojang.blaze3d.vertex;

import java.nio.*;

public record ByteBufferBuilder(ByteBuffer buffer) implements AutoCloseable {
    public static ByteBufferBuilder exactlySized(int bytes) { return new ByteBufferBuilder(ByteBuffer.allocate(bytes).order(ByteOrder.LITTLE_ENDIAN)); }
    public void close() {}
}
