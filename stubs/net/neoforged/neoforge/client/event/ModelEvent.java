// Stand-in for NeoForge's ModelEvent: the baked models, for changing.
package net.neoforged.neoforge.client.event;

import net.minecraft.client.resources.model.*;
import net.neoforged.bus.api.*;

public final class ModelEvent {
    public static final class ModifyBakingResult extends Event {
        private final ModelBakery.BakingResult result;

        public ModifyBakingResult(ModelBakery.BakingResult result) { this.result = result; }
        public ModelBakery.BakingResult getBakingResult() { return result; }
    }
}
