// Stand-in for Minecraft's Cow: a cow and its variant.
package net.minecraft.world.entity.animal.cow;

import net.minecraft.core.*;
import net.minecraft.world.entity.*;

public class Cow extends Entity {
    public Holder<CowVariant> variant;

    public Cow(Holder<CowVariant> variant) { this.variant = variant; }

    public Holder<CowVariant> getVariant() { return variant; }
}
