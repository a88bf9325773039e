// Stand-in for Mojang's PoseStack: a stack of pose and normal matrices.
package com.mojang.blaze3d.vertex;

import java.util.*;
import org.joml.*;

public class PoseStack {
    public record Pose(Matrix4f pose, Matrix3f normal) {}

    private final List<Pose> poses = new ArrayList<>(List.of(new Pose(new Matrix4f(), new Matrix3f())));

    public void pushPose() { poses.add(new Pose(new Matrix4f(last().pose), new Matrix3f(last().normal))); }
    public void popPose() { poses.removeLast(); }
    public Pose last() { return poses.getLast(); }
    public void translate(float x, float y, float z) { last().pose.translate(x, y, z); }
    /**
     * Uniform scales also scale the normal matrix here; Minecraft then only flips signs.
     */
    public void scale(float x, float y, float z) { last().pose.scale(x, y, z); last().normal.scale(1 / x, 1 / y, 1 / z); }
    public void mulPose(Quaternionf rotation) { last().pose.rotate(rotation); last().normal.rotate(rotation); }
}
