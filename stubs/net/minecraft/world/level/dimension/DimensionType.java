// Stand-in for Minecraft's DimensionType: sky kinds.
package net.minecraft.world.level.dimension;

public final class DimensionType {
    public enum Skybox { OVERWORLD }
}
