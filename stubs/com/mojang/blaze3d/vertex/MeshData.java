// Stand-in for Mojang's MeshData: the bytes of the vertices built.
package com.mojang.blaze3d.vertex;

import java.nio.*;

public record MeshData(ByteBuffer vertexBuffer) implements AutoCloseable {
    public void close() {}
}
