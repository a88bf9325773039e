// Stand-in for Minecraft's ScheduledTickAccess: block tick scheduling, only what maanbuilds calls.
package net.minecraft.world.level;

public interface ScheduledTickAccess {}
