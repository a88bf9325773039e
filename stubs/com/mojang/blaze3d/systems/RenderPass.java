// Stand-in for Mojang's RenderPass: records each draw in DRAWS, only what maanbuilds calls.
package com.mojang.blaze3d.systems;

import com.mojang.blaze3d.buffers.*;
import com.mojang.blaze3d.pipeline.RenderPipeline;
import com.mojang.blaze3d.pipeline.RenderTarget.GpuTextureView;
import com.mojang.blaze3d.textures.FilterMode;
import com.mojang.blaze3d.vertex.VertexFormat;
import java.nio.ByteBuffer;
import java.util.*;
import net.minecraft.resources.Identifier;

public final class RenderPass implements AutoCloseable {
    public record Draw(String label, Identifier pipeline, Map<String, String> textures, Map<String, ByteBuffer> uniforms, ByteBuffer vertices, int indices) {}

    public static final List<Draw> DRAWS = new ArrayList<>();
    private final String label;
    private final Map<String, String> textures = new HashMap<>();
    private final Map<String, ByteBuffer> uniforms = new HashMap<>();
    private RenderPipeline pipeline;
    private ByteBuffer vertices;

    RenderPass(String label) { this.label = label; }

    public void setPipeline(RenderPipeline pipeline) { this.pipeline = pipeline; }
    public void setUniform(String name, GpuBufferSlice slice) { uniforms.put(name, slice.buffer().data()); }
    public void bindTexture(String name, GpuTextureView view, FilterMode sampler) { textures.put(name, view.name()); }
    public void setVertexBuffer(int slot, GpuBufferSlice slice) { vertices = slice.buffer().data(); }
    public void setIndexBuffer(GpuBuffer buffer, VertexFormat.IndexType type) {}
    public void drawIndexed(int indices, int instances, int firstIndex, int baseVertex, int firstInstance) {
        DRAWS.add(new Draw(label, pipeline.location(), Map.copyOf(textures), Map.copyOf(uniforms), vertices, indices));
    }
    public void close() {}
}
