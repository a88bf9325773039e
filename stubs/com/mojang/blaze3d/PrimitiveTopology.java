// Stand-in for Mojang's PrimitiveTopology: how vertices join, only what maanbuilds calls.
package com.mojang.blaze3d;

public enum PrimitiveTopology { QUADS }
