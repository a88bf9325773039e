package builds.maan.client;

import java.io.Reader;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import org.slf4j.LoggerFactory;

/**
 * The mod's settings, read once at the start from {@code config/maanbuilds.properties} where that
 * file exists. The keys are the field names; a key the file lacks keeps its default.
 */
public final class Settings {
    /** Loose rocks strewn over the surface. */
    public static boolean looseRocks = true;
    /** Crag rock, cliff rock and scree laid on steep hilly ground. */
    public static boolean rockyGround = true;
    /** Sloped tops on the ground blocks. */
    public static boolean slopes = true;
    /** Log how long the slopes take, every 400 sections. */
    public static boolean slopesTimed = false;
    /** The painted day skies. */
    public static boolean paintedSky = true;
    /** The animals drawn from their shapes. */
    public static boolean animals = true;
    /** Stretches how far out trees keep their detail. */
    public static float treeDetail = 1;
    /** The share of leaves a tree keeps. */
    public static float treeFullness = 1;

    private Settings() {}

    /** Reads the settings from {@code file}, if there is one. */
    public static void load(Path file) {
        if (!Files.exists(file)) return;
        Properties read = new Properties();
        try (Reader in = Files.newBufferedReader(file)) {
            read.load(in);
        } catch (Exception e) {
            LoggerFactory.getLogger("maanbuilds").warn("Could not read the settings in {}", file, e);
        }
        // A value that can't be read keeps its key's default; the other keys are still read.
        for (Field field : Settings.class.getFields()) {
            String value = read.getProperty(field.getName());
            if (value == null) continue;
            try {
                field.set(null, field.getType() == boolean.class ? Boolean.parseBoolean(value.trim()) : Float.parseFloat(value.trim()));
            } catch (Exception e) {
                LoggerFactory.getLogger("maanbuilds").warn("Could not read the setting {} in {}", field.getName(), file, e);
            }
        }
    }
}
