// Stand-in for Minecraft's ARGB: colour packing.
package net.minecraft.util;

import org.joml.Vector4f;

public final class ARGB {
    public static Vector4f vector4fFromARGB32(int c) { return new Vector4f((c >> 16 & 255) / 255F, (c >> 8 & 255) / 255F, (c & 255) / 255F, (c >>> 24) / 255F); }
}
