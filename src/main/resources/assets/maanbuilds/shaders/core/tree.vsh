#version 330

#moj_import <minecraft:dynamictransforms.glsl>
#moj_import <minecraft:projection.glsl>

in vec3 Position;
in vec2 UV0;
in vec4 Color;
in vec3 Normal;

out vec2 texCoord0;
out float shade;

// TextureMat's first column: how far the leaves grow, the block light, the sky light.
void main() {
    vec3 at = Position;
    // Leaves (alpha 255) carry each corner's offset from their centre: 128 is none, 127 steps are 4 blocks.
    if (Color.a > 0.5) {
        at += (Color.rgb * 255.0 - 128.0) / 127.0 * 4.0 * (TextureMat[0].x - 1.0);
    }
    gl_Position = ProjMat * ModelViewMat * vec4(at, 1.0);
    texCoord0 = UV0;
    // Brighter of the two lights, the tops a little lighter than the sides.
    shade = mix(0.1, 1.0, max(TextureMat[0].y, TextureMat[0].z)) * (0.8 + 0.2 * Normal.y);
}
