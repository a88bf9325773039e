// Stand-in for Minecraft's TagKey: a fixed member list, only what maanbuilds calls.
package net.minecraft.tags;

import java.util.List;

public record TagKey<T>(List<?> members) {}
