/*
 * Checks that cows are drawn as custom geometry, read back from the static
 * SubmitNodeCollector.GEOMETRY, which maps each render type to the vertices it received. Whole
 * frames, a single renderer per variant and renderer registration with animals off are each
 * tested.
 */
package builds.maan.client.beasts;

import static org.junit.jupiter.api.Assertions.*;

import builds.maan.client.Settings;
import com.mojang.blaze3d.vertex.PoseStack;
import java.util.*;
import net.minecraft.client.main.Main;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.core.Holder;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.animal.cow.*;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import org.junit.jupiter.api.Test;

class CowsTest {
    static Map<String, Integer> drawn() {
        var out = new HashMap<String, Integer>();
        // A texture path ending in /cold.png becomes the key cold; two render types with the same
        // file name would share one entry.
        SubmitNodeCollector.GEOMETRY.forEach((t, r) -> out.put(t.texture().getPath().replaceAll(".*/|\\.png", ""), r.vertices.size()));
        return out;
    }

    @Test
    void cowDrawnFromShapeWithCoat() {
        Main.frame(Main.world(0), false);
        // Two cows a variant, 42 quads a cow.
        assertEquals(Map.of("temperate", 336, "cold", 336, "warm", 336), drawn());
    }

    @Test
    @SuppressWarnings({"rawtypes", "unchecked"})
    void coatByVariant() {
        Main.load();
        EntityRendererProvider cows = Main.RENDERERS.entityRenderers.get(EntityTypes.COW);
        String[] coats = {"temperate", "cold", "warm"};
        for (var type : CowVariant.ModelType.values()) {
            SubmitNodeCollector.GEOMETRY.clear();
            cows.create(new EntityRendererProvider.Context()).submit(new Cow(new Holder<>(null, new CowVariant(new CowVariant.ModelAndTexture<>(type)))), 0, new PoseStack(), new SubmitNodeCollector());
            // 168 = 42 quads times 4 vertices for one cow; coats is indexed by ordinal, so its
            // order must follow CowVariant.ModelType.
            assertEquals(Map.of(coats[type.ordinal()], 168), drawn());
        }
    }

    @Test
    void noCowsWhenAnimalsOff() {
        Main.load();
        boolean was = Settings.animals;
        try {
            Settings.animals = false;
            // With animals off, registering renderers leaves COW out of the map; the setting is
            // restored in finally.
            assertFalse(Main.MOD_BUS.post(new EntityRenderersEvent.RegisterRenderers()).entityRenderers.containsKey(EntityTypes.COW));
        } finally {
            Settings.animals = was;
        }
    }
}
