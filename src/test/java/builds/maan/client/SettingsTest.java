package builds.maan.client;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.*;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SettingsTest {
    @Test
    void readsAFileAndKeepsTheRest(@TempDir Path dir) throws Exception {
        boolean rocks = Settings.looseRocks, animals = Settings.animals;
        float detail = Settings.treeDetail, fullness = Settings.treeFullness;
        try {
            // Spaces around "=" are ignored, and keys missing from the file keep their values.
            Settings.load(Files.writeString(dir.resolve("a.properties"), "animals=false\ntreeDetail = 2.5\n"));
            assertFalse(Settings.animals);
            assertEquals(2.5F, Settings.treeDetail);
            assertEquals(rocks, Settings.looseRocks);
            assertEquals(fullness, Settings.treeFullness);
            // A bad number keeps its own key only, and no file at all changes nothing; neither throws.
            Settings.load(Files.writeString(dir.resolve("b.properties"), "treeDetail=lots\ntreeFullness=0.5\n"));
            Settings.load(dir.resolve("none.properties"));
            assertEquals(2.5F, Settings.treeDetail);
            assertEquals(0.5F, Settings.treeFullness);
            assertFalse(Settings.animals);
        } finally {
            Settings.animals = animals;
            Settings.treeDetail = detail;
            Settings.treeFullness = fullness;
        }
    }
}
