// Stand-in for Minecraft's CowVariant: a cow's model type.
package net.minecraft.world.entity.animal.cow;

public record CowVariant(CowVariant.ModelAndTexture<CowVariant.ModelType> modelAndTexture) {
    public enum ModelType { NORMAL, COLD, WARM }

    public record ModelAndTexture<T>(T model) {}
}
