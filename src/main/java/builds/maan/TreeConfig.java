package builds.maan;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.feature.configurations.FeatureConfiguration;

/**
 * What a tree feature needs to know: the tree block state to place, and how far around it no
 * other tree may stand.
 */
public record TreeConfig(BlockState base, int spacing) implements FeatureConfiguration {
    // Spacing is optional, from 0 to 8, and defaults to 4.
    public static final Codec<TreeConfig> CODEC = RecordCodecBuilder.create(instance -> instance.group(
        BlockState.CODEC.fieldOf("base").forGetter(TreeConfig::base),
        Codec.intRange(0, 8).optionalFieldOf("spacing", 4).forGetter(TreeConfig::spacing)
    ).apply(instance, TreeConfig::new));
}
