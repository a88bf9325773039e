// Stand-in for Minecraft's DimensionType: sky kinds, only what maanbuilds calls.
package net.minecraft.world.level.dimension;

public final class DimensionType {
    public enum Skybox { OVERWORLD }
}
