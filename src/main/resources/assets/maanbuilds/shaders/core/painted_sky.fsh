#version 330

#moj_import <minecraft:dynamictransforms.glsl>

uniform sampler2D Sampler0;

in vec2 texCoord0;

out vec4 fragColor;

// TextureMat's first column: the rain, the fade strength, and 1 for the overhead patch.
void main() {
    vec4 colour = texture(Sampler0, texCoord0) * ColorModulator;
    float strength = TextureMat[0].y * (1.0 - 0.75 * TextureMat[0].x);
    // The overhead patch is a disc that fades out toward its rim.
    if (TextureMat[0].z > 0.5) {
        strength *= 1.0 - smoothstep(0.3, 0.5, distance(texCoord0, vec2(0.5)));
    }
    fragColor = vec4(colour.rgb, colour.a * strength);
}
