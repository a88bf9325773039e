// Stand-in for Minecraft's TriState: yes, no or default, only what maanbuilds calls.
package net.minecraft.util;

public enum TriState { DEFAULT }
