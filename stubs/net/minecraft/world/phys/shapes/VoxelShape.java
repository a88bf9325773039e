// Stand-in for Minecraft's VoxelShape: a list of boxes.
package net.minecraft.world.phys.shapes;

import java.util.List;
import net.minecraft.world.phys.AABB;

public record VoxelShape(List<AABB> boxes) {
    public VoxelShape optimize() { return new VoxelShape(boxes.stream().filter(b -> b.minX() < b.maxX() && b.minY() < b.maxY() && b.minZ() < b.maxZ()).distinct().toList()); }

    public boolean isFull() { return boxes.stream().anyMatch(b -> b.minX() <= 0 && b.minY() <= 0 && b.minZ() <= 0 && b.maxX() >= 1 && b.maxY() >= 1 && b.maxZ() >= 1); }
}
