// Stand-in for Minecraft's Shapes: box shapes.
package net.minecraft.world.phys.shapes;

import java.util.List;
import java.util.stream.Stream;
import net.minecraft.world.phys.AABB;

public final class Shapes {
    public static VoxelShape empty() { return new VoxelShape(List.of()); }
    /**
     * Unlike Minecraft, which throws when a min exceeds its max, this stub accepts any bounds.
     */
    public static VoxelShape box(double x0, double y0, double z0, double x1, double y1, double z1) { return new VoxelShape(List.of(new AABB(x0, y0, z0, x1, y1, z1))); }
    public static VoxelShape or(VoxelShape a, VoxelShape b) { return new VoxelShape(Stream.concat(a.boxes().stream(), b.boxes().stream()).toList()); }

    public static VoxelShape join(VoxelShape a, VoxelShape b, BooleanOp op) {
        return new VoxelShape(a.boxes().stream().flatMap(p -> b.boxes().stream().map(q -> new AABB(Math.max(p.minX(), q.minX()), Math.max(p.minY(), q.minY()), Math.max(p.minZ(), q.minZ()),
            Math.min(p.maxX(), q.maxX()), Math.min(p.maxY(), q.maxY()), Math.min(p.maxZ(), q.maxZ())))).toList()).optimize();
    }
}
