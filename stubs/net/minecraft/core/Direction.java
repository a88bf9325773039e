// Stand-in for Minecraft's Direction: the six block faces.
package net.minecraft.core;

public enum Direction {
    DOWN(0, -1, 0), UP(0, 1, 0), NORTH(0, 0, -1), SOUTH(0, 0, 1), WEST(-1, 0, 0), EAST(1, 0, 0);

    private final int x, y, z;

    Direction(int x, int y, int z) { this.x = x; this.y = y; this.z = z; }

    public int getStepX() { return x; }
    public int getStepY() { return y; }
    public int getStepZ() { return z; }
    public Direction getOpposite() { return values()[ordinal() ^ 1]; }
    public Axis getAxis() { return x != 0 ? Axis.X : z != 0 ? Axis.Z : Axis.Y; }
    /**
     * UP and DOWN come back unchanged; the game throws for them.
     */
    public Direction getClockWise() { return switch (this) { case NORTH -> EAST; case EAST -> SOUTH; case SOUTH -> WEST; case WEST -> NORTH; default -> this; }; }
    public Direction getCounterClockWise() { return getClockWise().getOpposite(); }

    public enum Axis { X, Y, Z }
}
