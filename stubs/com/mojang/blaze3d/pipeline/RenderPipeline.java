// Stand-in for Mojang's RenderPipeline: a pipeline known by its location, only what maanbuilds calls.
package com.mojang.blaze3d.pipeline;

import com.mojang.blaze3d.PrimitiveTopology;
import com.mojang.blaze3d.vertex.VertexFormat;
import net.minecraft.resources.Identifier;

public record RenderPipeline(Identifier location) {
    public static Builder builder(Snippet... snippets) { return new Builder(); }

    public static final class Snippet {}

    public static final class BindGroupLayout {}

    public static final class Builder {
        private Identifier location;

        public Builder withLocation(Identifier id) { location = id; return this; }
        public Builder withVertexShader(Identifier id) { return this; }
        public Builder withFragmentShader(Identifier id) { return this; }
        public Builder withVertexBinding(int slot, VertexFormat format) { return this; }
        public Builder withBindGroupLayout(BindGroupLayout layout) { return this; }
        public Builder withColorTargetState(ColorTargetState state) { return this; }
        public Builder withCull(boolean cull) { return this; }
        public Builder withPrimitiveTopology(PrimitiveTopology topology) { return this; }
        public RenderPipeline build() { return new RenderPipeline(location); }
    }
}
