// Stand-in for Mojang's BlendFunction: how colours blend, only what maanbuilds calls.
package com.mojang.blaze3d.pipeline;

public enum BlendFunction { TRANSLUCENT }
