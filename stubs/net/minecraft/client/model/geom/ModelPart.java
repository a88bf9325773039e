// Stand-in for Minecraft's ModelPart: cubes and child parts, only what maanbuilds calls.
package net.minecraft.client.model.geom;

import java.util.*;

public record ModelPart(List<ModelPart.Cube> cubes, Map<String, ModelPart> children) {
    public record Cube() {}
}
