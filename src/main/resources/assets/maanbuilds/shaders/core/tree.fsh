#version 330

#moj_import <minecraft:dynamictransforms.glsl>

uniform sampler2D Sampler0;

in vec2 texCoord0;
in float shade;

out vec4 fragColor;

void main() {
    vec4 colour = texture(Sampler0, texCoord0) * ColorModulator;
    // Cut out where the picture is clear.
    if (colour.a < 0.1) {
        discard;
    }
    fragColor = vec4(colour.rgb * shade, 1.0);
}
