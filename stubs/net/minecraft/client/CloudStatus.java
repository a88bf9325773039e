// Stand-in for Minecraft's CloudStatus: the clouds setting.
package net.minecraft.client;

public enum CloudStatus { OFF, FAST, FANCY }
