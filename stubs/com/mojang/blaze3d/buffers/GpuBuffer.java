// Stand-in for Mojang's GpuBuffer: a buffer that keeps its bytes.
package com.mojang.blaze3d.buffers;

import java.nio.*;

public record GpuBuffer(String label, ByteBuffer data) {
    public static final int USAGE_VERTEX = 32;
    public GpuBufferSlice slice() { return new GpuBufferSlice(this); }
    public void close() {}
}
