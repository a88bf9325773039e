// Stand-in for Minecraft's TagKey: a fixed member list.
package net.minecraft.tags;

import java.util.List;

public record TagKey<T>(List<?> members) {}
