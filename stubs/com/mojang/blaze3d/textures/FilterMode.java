// Stand-in for Mojang's FilterMode: texture sampling filter, only what maanbuilds calls.
package com.mojang.blaze3d.textures;

public enum FilterMode { LINEAR }
