// Stand-in for Mojang's BlendFunction: how colours blend.
package com.mojang.blaze3d.pipeline;

public enum BlendFunction { TRANSLUCENT }
