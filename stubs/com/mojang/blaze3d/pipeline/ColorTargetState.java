// Stand-in for Mojang's ColorTargetState: how colour is written.
package com.mojang.blaze3d.pipeline;

public record ColorTargetState(BlendFunction blend) {}
