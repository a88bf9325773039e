// Stand-in for Mojang's ByteBufferBuilder: a block of vertex bytes.
package com.mojang.blaze3d.vertex;

import java.nio.*;

public record ByteBufferBuilder(ByteBuffer buffer) implements AutoCloseable {
    public static ByteBufferBuilder exactlySized(int bytes) { return new ByteBufferBuilder(ByteBuffer.allocate(bytes).order(ByteOrder.LITTLE_ENDIAN)); }
    public void close() {}
}
