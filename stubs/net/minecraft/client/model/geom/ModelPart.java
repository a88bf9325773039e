// Stand-in for Minecraft's ModelPart: cubes and child parts.
package net.minecraft.client.model.geom;

import java.util.*;

public record ModelPart(List<?> cubes, Map<String, ModelPart> children) {}
