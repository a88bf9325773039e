// Stand-in for Mojang's RenderPipeline: a pipeline by location.
package com.mojang.blaze3d.pipeline;

import com.mojang.blaze3d.*;
import com.mojang.blaze3d.vertex.*;
import net.minecraft.resources.*;

public record RenderPipeline(Identifier location) {
    public static Builder builder(Snippet... snippets) { return new Builder(); }

    public static final class Snippet {}
    public static final class BindGroupLayout {}

    public static final class Builder {
        private Identifier location;

        public Builder withLocation(Identifier id) { location = id; return this; }
        /**
         * The shader, binding, cull and topology setters ignore their argument in this stub;
         * Mojang's builder keeps them in the built pipeline.
         */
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
