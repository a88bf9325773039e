// Stand-in for Mojang's RenderSystem: a device with no GPU, keeping buffers in memory, only what maanbuilds calls.
package com.mojang.blaze3d.systems;

import com.mojang.blaze3d.PrimitiveTopology;
import com.mojang.blaze3d.buffers.*;
import com.mojang.blaze3d.pipeline.RenderTarget.GpuTextureView;
import com.mojang.blaze3d.textures.FilterMode;
import com.mojang.blaze3d.vertex.VertexFormat;
import java.nio.*;
import java.util.*;
import java.util.function.Supplier;
import org.joml.*;

public final class RenderSystem {
    private static final GpuDevice DEVICE = new GpuDevice();
    private static final Matrix4fStack MODEL_VIEW = new Matrix4fStack(16);

    public static AutoStorageIndexBuffer getSequentialBuffer(PrimitiveTopology topology) { return new AutoStorageIndexBuffer(); }
    public static Matrix4fStack getModelViewStack() { return MODEL_VIEW; }
    public static DynamicUniforms getDynamicUniforms() { return new DynamicUniforms(); }
    public static GpuDevice getDevice() { return DEVICE; }
    public static void bindDefaultUniforms(RenderPass pass) {}
    public static SamplerCache getSamplerCache() { return new SamplerCache(); }

    static ByteBuffer bytes(int size) { return ByteBuffer.allocateDirect(size).order(ByteOrder.LITTLE_ENDIAN); }

    public static final class AutoStorageIndexBuffer {
        private static final int[] QUAD = {0, 1, 2, 2, 3, 0};

        public GpuBuffer getBuffer(int indexCount) {
            ByteBuffer indices = bytes(indexCount * 4);
            for (int i = 0; i < indexCount; i++) indices.putInt(i / 6 * 4 + QUAD[i % 6]);
            return new GpuBuffer("Quad indices", indices.flip());
        }

        public VertexFormat.IndexType type() { return VertexFormat.IndexType.INT; }
    }

    public static final class GpuDevice {
        public GpuDevice createCommandEncoder() { return this; }
        public GpuBuffer createBuffer(Supplier<String> label, int usage, ByteBuffer data) { return new GpuBuffer(label.get(), bytes(data.remaining()).put(data.duplicate()).flip()); }

        public RenderPass createRenderPass(Supplier<String> label, GpuTextureView colour, Optional<Integer> clearColour, GpuTextureView depth, OptionalDouble clearDepth) {
            return new RenderPass(label.get());
        }
    }

    public static final class SamplerCache {
        public FilterMode getRepeat(FilterMode filter) { return filter; }
    }

    public static final class DynamicUniforms {
        public GpuBufferSlice writeTransform(Matrix4fc modelView, Vector4fc colour) { return writeTransform(modelView, colour, new Vector3f(), new Matrix4f()); }

        public GpuBufferSlice writeTransform(Matrix4fc modelView, Vector4fc colour, Vector3fc offset, Matrix4fc textureMatrix) {
            ByteBuffer b = bytes(160);
            modelView.get(0, b);
            colour.get(64, b);
            offset.get(80, b);
            textureMatrix.get(96, b);
            return new GpuBuffer("DynamicTransforms", b).slice();
        }
    }
}
