// Stand-in for Mojang's RenderPass: records each draw in DRAWS.
package com.mojang.blaze3d.systems;

import com.mojang.blaze3d.buffers.*;
import com.mojang.blaze3d.pipeline.*;
import com.mojang.blaze3d.pipeline.RenderTarget.*;
import com.mojang.blaze3d.textures.*;
import com.mojang.blaze3d.vertex.*;
import java.nio.*;
import java.util.*;
import net.minecraft.resources.*;

public final class RenderPass implements AutoCloseable {
    public record Draw(String label, Identifier pipeline, Map<String, String> textures, Map<String, ByteBuffer> uniforms, int indices) {}

    public static final List<Draw> DRAWS = new ArrayList<>();
    private final String label;
    private final Map<String, String> textures = new HashMap<>();
    private final Map<String, ByteBuffer> uniforms = new HashMap<>();
    private RenderPipeline pipeline;

    RenderPass(String label) { this.label = label; }

    public void setPipeline(RenderPipeline pipeline) { this.pipeline = pipeline; }
    public void setUniform(String name, GpuBufferSlice slice) { uniforms.put(name, slice.buffer().data()); }
    public void bindTexture(String name, GpuTextureView view, FilterMode sampler) { textures.put(name, view.name()); }
    /**
     * This stub ignores the vertex and index buffers, and drawIndexed only records the draw in
     * DRAWS; Mojang's pass binds them and draws on the GPU.
     */
    public void setVertexBuffer(int slot, GpuBufferSlice slice) {}
    public void setIndexBuffer(GpuBuffer buffer, VertexFormat.IndexType type) {}
    public void drawIndexed(int indices, int instances, int firstIndex, int baseVertex, int firstInstance) { DRAWS.add(new Draw(label, pipeline.location(), Map.copyOf(textures), Map.copyOf(uniforms), indices)); }
    public void close() {}
}
