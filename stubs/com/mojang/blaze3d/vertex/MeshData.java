// Stand-in for Mojang's MeshData: the bytes of the vertices built, only what maanbuilds calls.
package com.mojang.blaze3d.vertex;

import java.nio.ByteBuffer;

public record MeshData(ByteBuffer vertexBuffer) implements AutoCloseable {
    public void close() {}
}
