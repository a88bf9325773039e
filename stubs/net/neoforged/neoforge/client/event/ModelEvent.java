// Stand-in for NeoForge's ModelEvent: hands the baked models over for changing, only what maanbuilds calls.
package net.neoforged.neoforge.client.event;

import net.minecraft.client.resources.model.ModelBakery;
import net.neoforged.bus.api.Event;

public final class ModelEvent {
    public static final class ModifyBakingResult extends Event {
        private final ModelBakery.BakingResult result;

        public ModifyBakingResult(ModelBakery.BakingResult result) { this.result = result; }

        public ModelBakery.BakingResult getBakingResult() { return result; }
    }
}
