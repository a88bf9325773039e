// Stand-in for Minecraft's SoundType.
package net.minecraft.world.level.block;

/**
 * Carries no sounds, unlike Minecraft's.
 */
public final class SoundType {
    public static final SoundType GRASS = new SoundType(), STONE = new SoundType(), DEEPSLATE_TILES = new SoundType(), WOOD = new SoundType(), GRAVEL = new SoundType();
}
