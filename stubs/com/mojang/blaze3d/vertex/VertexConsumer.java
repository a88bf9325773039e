// Stand-in for Mojang's VertexConsumer: takes vertices; a Recorder keeps them.
package com.mojang.blaze3d.vertex;

import java.util.*;
import org.joml.*;

public interface VertexConsumer {
    VertexConsumer addVertex(float x, float y, float z);
    VertexConsumer setColor(int r, int g, int b, int a);
    VertexConsumer setUv(float u, float v);
    VertexConsumer setLight(int packedLight);
    VertexConsumer setOverlay(int packedOverlay);
    VertexConsumer setNormal(float x, float y, float z);

    default VertexConsumer addVertex(PoseStack.Pose pose, float x, float y, float z) { Vector3f p = pose.pose().transformPosition(x, y, z, new Vector3f()); return addVertex(p.x, p.y, p.z); }
    default VertexConsumer setNormal(PoseStack.Pose pose, float x, float y, float z) { Vector3f n = pose.normal().transform(x, y, z, new Vector3f()).normalize(); return setNormal(n.x, n.y, n.z); }
    default VertexConsumer setColor(int argb) { return setColor(argb >> 16 & 255, argb >> 8 & 255, argb & 255, argb >>> 24); }

    final class Vertex {
        public float x, y, z, u, v, nx, ny, nz;
        public int color = -1, light;
    }

    final class Recorder implements VertexConsumer {
        public final List<Vertex> vertices = new ArrayList<>();
        private Vertex last;

        public VertexConsumer addVertex(float x, float y, float z) { vertices.add(last = new Vertex()); last.x = x; last.y = y; last.z = z; return this; }
        public VertexConsumer setColor(int r, int g, int b, int a) { last.color = a << 24 | r << 16 | g << 8 | b; return this; }
        public VertexConsumer setUv(float u, float v) { last.u = u; last.v = v; return this; }
        public VertexConsumer setLight(int packedLight) { last.light = packedLight; return this; }
        /**
         * The overlay is dropped, as Vertex has no field for it.
         */
        public VertexConsumer setOverlay(int packedOverlay) { return this; }
        public VertexConsumer setNormal(float x, float y, float z) { last.nx = x; last.ny = y; last.nz = z; return this; }
    }
}
