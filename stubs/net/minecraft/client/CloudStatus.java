// Stand-in for Minecraft's CloudStatus: the clouds setting, only what maanbuilds calls.
package net.minecraft.client;

public enum CloudStatus { OFF, FAST, FANCY }
