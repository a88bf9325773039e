// Stand-in for Minecraft's Cow: a cow and its variant, only what maanbuilds calls.
package net.minecraft.world.entity.animal.cow;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.Entity;

public class Cow extends Entity {
    public Holder<CowVariant> variant;

    public Cow(Holder<CowVariant> variant) { this.variant = variant; }

    public Holder<CowVariant> getVariant() { return variant; }
}
