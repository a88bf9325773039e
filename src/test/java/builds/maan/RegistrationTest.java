/*
 * Checks that loading the mod registers everything it needs. That covers a tree block per species
 * sharing one block entity type, the trunk, a roof and a ridge per roof kind, the tree feature,
 * and two attachment types. It also checks which blocks get an item.
 */
package builds.maan;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import net.minecraft.client.main.Main;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.level.block.*;
import net.neoforged.neoforge.registries.NeoForgeRegistries;
import org.junit.jupiter.api.Test;

class RegistrationTest {
    /**
     * Looks up maanbuilds:name in any registry.
     */
    static <T> T get(Registry<T> registry, String name) {
        return registry.getValue(Identifier.fromNamespaceAndPath("maanbuilds", name));
    }

    @Test
    void loadingRegistersEverything() throws Exception {
        Main.load();
        // The single tree block entity type must accept every species' tree block, but not the
        // trunk.
        var entity = get(BuiltInRegistries.BLOCK_ENTITY_TYPE, "tree");
        for (Species s : Species.ALL) {
            Block tree = get(BuiltInRegistries.BLOCK, s.name() + "_tree");
            // The cast also checks that each species block is a TreeBlock.
            assertEquals(s.name(), ((TreeBlock) tree).species());
            assertTrue(entity.isValid(tree.defaultBlockState()));
        }
        Block trunk = assertInstanceOf(TrunkBlock.class, get(BuiltInRegistries.BLOCK, "tree_trunk"));
        assertFalse(entity.isValid(trunk.defaultBlockState()));
        // Roof and ridge of one kind both take strength, sound and burning from that kind.
        // k.sound() names a public static field of SoundType, which is read by reflection and
        // compared by identity.
        for (RoofKinds.Kind k : RoofKinds.ALL)
            for (Block b : List.of(assertInstanceOf(RoofBlock.class, get(BuiltInRegistries.BLOCK, k.name() + "_roof")),
                    assertInstanceOf(RidgeBlock.class, get(BuiltInRegistries.BLOCK, k.name() + "_ridge")))) {
                var p = b.properties();
                assertEquals(k.hard(), p.strength);
                assertSame(SoundType.class.getField(k.sound()).get(null), p.sound);
                assertEquals(k.burns(), p.burns);
            }
        assertInstanceOf(TreeFeature.class, get(BuiltInRegistries.FEATURE, "tree"));
        // Both attachment types start out false and must carry a serializer.
        for (String a : List.of("strewn", "rocky")) {
            var type = get(NeoForgeRegistries.ATTACHMENT_TYPES, a);
            assertEquals(false, type.defaultValue().get());
            assertNotNull(type.serializer());
        }
        // Every block but the trunk and the connecting twins is placed by a player.
        BuiltInRegistries.BLOCK.entries.forEach((id, b) -> {
            if (!id.getNamespace().equals("maanbuilds")) return;
            var item = BuiltInRegistries.ITEM.getValue(id);
            // The trunk and every connecting_ id have no item. Every other maanbuilds block has a
            // BlockItem under its own id that places exactly that block.
            if (b == trunk || id.getPath().startsWith("connecting_")) assertNull(item, id.toString());
            else assertSame(b, assertInstanceOf(BlockItem.class, item, id.toString()).getBlock());
        });
    }
}
