// Stand-in for Mojang's PrimitiveTopology: how vertices join.
package com.mojang.blaze3d;

public enum PrimitiveTopology { QUADS }
