// Stand-in for Mojang's BufferBuilder: writes vertices as bytes in a format.
package com.mojang.blaze3d.vertex;

import com.mojang.blaze3d.*;
import com.mojang.blaze3d.vertex.VertexFormat.*;
import java.nio.*;

public class BufferBuilder implements VertexConsumer {
    private final ByteBuffer bytes;
    private final VertexFormat format;
    private int vertices, at;

    public BufferBuilder(ByteBufferBuilder bytes, PrimitiveTopology topology, VertexFormat format) { this.bytes = bytes.buffer(); this.format = format; }

    private VertexConsumer put(Element element, float... values) {
        int o = format.offset(element);
        for (int i = 0; o >= 0 && i < values.length; i++) if (element.size == 4) bytes.put(at + o + i, (byte) values[i]); else bytes.putFloat(at + o + 4 * i, values[i]);
        return this;
    }

    public VertexConsumer addVertex(float x, float y, float z) { at = vertices++ * format.getVertexSize(); return put(Element.POSITION, x, y, z); }
    public VertexConsumer setUv(float u, float v) { return put(Element.UV, u, v); }
    public VertexConsumer setColor(int r, int g, int b, int a) { return put(Element.COLOR, r, g, b, a); }
    public VertexConsumer setNormal(float x, float y, float z) { return put(Element.NORMAL, x * 127, y * 127, z * 127); }
    /**
     * Light and overlay are ignored here, unlike Minecraft's BufferBuilder, which writes them into
     * the UV2 and UV1 elements when the format has them.
     */
    public VertexConsumer setLight(int packedLight) { return this; }
    public VertexConsumer setOverlay(int packedOverlay) { return this; }

    public MeshData buildOrThrow() {
        if (vertices == 0) throw new IllegalStateException("No vertices were written");
        return new MeshData(bytes.slice(0, vertices * format.getVertexSize()).order(bytes.order()));
    }
}
