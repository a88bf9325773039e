// Stand-in for Mojang's GpuBufferSlice: a view of a whole buffer.
package com.mojang.blaze3d.buffers;

public record GpuBufferSlice(GpuBuffer buffer) {}
