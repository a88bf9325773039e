// Stand-in for Mojang's RenderSystem: a device with no GPU, buffers in memory.
package com.mojang.blaze3d.systems;

import com.mojang.blaze3d.*;
import com.mojang.blaze3d.buffers.*;
import com.mojang.blaze3d.pipeline.RenderTarget.*;
import com.mojang.blaze3d.textures.*;
import com.mojang.blaze3d.vertex.*;
import java.nio.*;
import java.util.*;
import java.util.function.*;
import org.joml.*;

public final class RenderSystem {
    private static final Matrix4fStack MODEL_VIEW = new Matrix4fStack(16);

    /**
     * Each call builds a new buffer in this stub; Mojang's returns one shared buffer per topology.
     */
    public static AutoStorageIndexBuffer getSequentialBuffer(PrimitiveTopology topology) { return new AutoStorageIndexBuffer(); }
    public static Matrix4fStack getModelViewStack() { return MODEL_VIEW; }
    public static DynamicUniforms getDynamicUniforms() { return new DynamicUniforms(); }
    public static GpuDevice getDevice() { return new GpuDevice(); }
    /**
     * Binds nothing in this stub, where Mojang's binds the projection, fog and global uniforms to
     * the pass.
     */
    public static void bindDefaultUniforms(RenderPass pass) {}
    public static SamplerCache getSamplerCache() { return new SamplerCache(); }

    static ByteBuffer bytes(int size) { return ByteBuffer.allocateDirect(size).order(ByteOrder.LITTLE_ENDIAN); }

    public static final class AutoStorageIndexBuffer {
        public VertexFormat.IndexType type() { return VertexFormat.IndexType.INT; }

        public GpuBuffer getBuffer(int count) {
            ByteBuffer b = bytes(count * 4);
            for (int i = 0; i < count; i++) b.putInt(i / 6 * 4 + "012230".charAt(i % 6) - '0');
            return new GpuBuffer("Quad indices", b.flip());
        }
    }

    public static final class GpuDevice {
        public GpuDevice createCommandEncoder() { return this; }
        public GpuBuffer createBuffer(Supplier<String> label, int usage, ByteBuffer data) { return new GpuBuffer(label.get(), bytes(data.remaining()).put(data.duplicate()).flip()); }
        public RenderPass createRenderPass(Supplier<String> label, GpuTextureView colour, Optional<Integer> clearColour, GpuTextureView depth, OptionalDouble clearDepth) { return new RenderPass(label.get()); }
    }

    public static final class SamplerCache {
        public FilterMode getRepeat(FilterMode filter) { return filter; }
    }

    public static final class DynamicUniforms {
        public GpuBufferSlice writeTransform(Matrix4fc modelView, Vector4fc colour) { return writeTransform(modelView, colour, new Vector3f(), new Matrix4f()); }

        public GpuBufferSlice writeTransform(Matrix4fc modelView, Vector4fc colour, Vector3fc offset, Matrix4fc textureMatrix) {
            ByteBuffer b = bytes(160);
            modelView.get(0, b); colour.get(64, b); offset.get(80, b); textureMatrix.get(96, b);
            return new GpuBuffer("DynamicTransforms", b).slice();
        }
    }
}
