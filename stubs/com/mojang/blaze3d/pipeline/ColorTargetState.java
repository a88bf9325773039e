// Stand-in for Mojang's ColorTargetState: how a pipeline writes colour, only what maanbuilds calls.
package com.mojang.blaze3d.pipeline;

public record ColorTargetState(BlendFunction blend) {}
