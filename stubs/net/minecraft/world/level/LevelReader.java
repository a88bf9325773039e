// Stand-in for Minecraft's LevelReader: a readable level, only what maanbuilds calls.
package net.minecraft.world.level;

public interface LevelReader extends BlockGetter {}
