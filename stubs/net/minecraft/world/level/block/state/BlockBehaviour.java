// Stand-in for Minecraft's BlockBehaviour: a block's behaviour and properties.
package net.minecraft.world.level.block.state;

import net.minecraft.core.*;
import net.minecraft.resources.ResourceKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.phys.shapes.*;

/**
 * Gives every block a full-cube shape unless overridden, and properties keep only a few public
 * fields.
 */
public abstract class BlockBehaviour {
    protected final Properties properties;

    protected BlockBehaviour(Properties properties) { this.properties = properties; }

    public Properties properties() { return properties; }
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) { return Shapes.box(0, 0, 0, 1, 1, 1); }
    protected VoxelShape getCollisionShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) { return getShape(state, level, pos, context); }
    /**
     * Passes nulls where the game passes an empty getter, origin position and empty context.
     */
    protected VoxelShape getOcclusionShape(BlockState state) { return getShape(state, null, null, null); }
    protected boolean useShapeForLightOcclusion(BlockState state) { return false; }
    protected void onPlace(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean movedByPiston) {}
    protected BlockState updateShape(BlockState state, LevelReader level, ScheduledTickAccess ticks, BlockPos pos, Direction directionToNeighbour, BlockPos neighbourPos, BlockState neighbourState, RandomSource random) { return state; }

    public static class Properties {
        public float strength;
        public SoundType sound = SoundType.STONE;
        public boolean burns, solid = true, liquid;
        public ResourceKey<Block> id;

        public static Properties of() { return new Properties(); }

        /**
         * Copies only strength, sound, burning, solidity and liquid, not every property as the
         * game does.
         */
        public static Properties ofFullCopy(Block block) {
            Properties from = block.properties(), copy = of().strength(from.strength).sound(from.sound);
            copy.burns = from.burns; copy.solid = from.solid; copy.liquid = from.liquid;
            return copy;
        }

        public Properties setId(ResourceKey<Block> id) { this.id = id; return this; }
        public Properties strength(float strength) { this.strength = strength; return this; }
        public Properties sound(SoundType sound) { this.sound = sound; return this; }
        public Properties ignitedByLava() { burns = true; return this; }
        public Properties noCollision() { solid = false; return this; }
        public Properties liquid() { liquid = true; solid = false; return this; }
    }
}
