// Stand-in for Minecraft's ChunkPos: a chunk's column.
package net.minecraft.world.level;

public record ChunkPos(int x, int z) {
    public static long pack(int x, int z) { return x & 0xFFFFFFFFL | (long) z << 32; }
    public static int getX(long packed) { return (int) packed; }
    public static int getZ(long packed) { return (int) (packed >> 32); }
    public long pack() { return pack(x, z); }
    public int getMinBlockX() { return x * 16; }
    public int getMinBlockZ() { return z * 16; }
}
