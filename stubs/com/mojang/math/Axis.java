// Stand-in for Mojang's Axis: rotations about the positive axes.
package com.mojang.math;

import org.joml.*;

public record Axis(float x, float y, float z) {
    public static final Axis XP = new Axis(1, 0, 0), YP = new Axis(0, 1, 0), ZP = new Axis(0, 0, 1);

    public Quaternionf rotation(float radians) { return new Quaternionf().rotationAxis(radians, x, y, z); }
}
