/*
 * Checks sky drawing by posting RenderLevelStageEvent.AfterSky with a hand-built LevelRenderState,
 * or by running Main.frame, then reading back the RenderPass draws whose label ends in " sky" as a
 * texture name plus one uniform float. RenderPass.DRAWS, the client level, the game options and
 * Settings are static and shared, so sky() clears the draws first and tests that change a setting
 * restore it in finally.
 */
package builds.maan.client;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.blaze3d.systems.RenderPass;
import java.util.List;
import net.minecraft.client.CloudStatus;
import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.client.renderer.state.level.LevelRenderState;
import net.minecraft.world.level.dimension.DimensionType.Skybox;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;
import net.neoforged.neoforge.common.NeoForge;
import org.junit.jupiter.api.Test;

class SkiesTest {
    // Seed 1: frames fall on day 1, the towers sky.
    static final Main.World W = Main.world(1);
    /**
     * Lies in the 24000 to 47999 tick span; skyTurnsDailyAndCrossFades expects two painted
     * pictures at this tick, weighted 0.75 and 0.25.
     */
    static final long NIGHT = 42400;

    // Each sky draw as its picture and its colour (night sky) or fade strength (painted sky).
    static List<String> drawn() {
        // Strips the path up to the last slash and the .png suffix, so a path ending in
        // /night_sky.png becomes night_sky; a label starting with Night gives the float at byte
        // 64, any other at byte 100.
        return RenderPass.DRAWS.stream().filter(d -> d.label().endsWith(" sky")).map(d -> d.textures().get("Sampler0").replaceAll(".*/|\\.png", "")
                + " " + d.uniforms().get("DynamicTransforms").getFloat(d.label().startsWith("Night") ? 64 : 100)).toList();
    }

    static List<String> sky(long time, float star, float rain, Skybox box) {
        // The client level's time and the state's gameTime get the same value so the two clocks
        // agree.
        Minecraft.getInstance().level = W.client();
        W.client().time = time;
        RenderPass.DRAWS.clear();
        var s = new LevelRenderState();
        s.gameTime = time;
        s.skyRenderState.starBrightness = star;
        s.skyRenderState.rainBrightness = rain;
        s.skyRenderState.skybox = box;
        NeoForge.EVENT_BUS.post(new RenderLevelStageEvent.AfterSky(s));
        return drawn();
    }

    @Test
    void nightFrameDrawsNightSky() {
        Main.frame(W, true);
        assertEquals(List.of("night_sky 1.0"), drawn().stream().filter(s -> s.startsWith("night")).toList());
    }

    @Test
    void dayFrameDrawsThatDaysSky() {
        Main.frame(W, false);
        assertEquals(List.of("towers 1.0", "towers_overhead 1.0"), drawn());
    }

    @Test
    void skyTurnsDailyAndCrossFades() {
        String[] skies = {"fair", "towers", "broken", "fair"};
        // 30000 + 24000 * i lands on tick 6000 of four days in a row, with stars 0 and rain 1; the
        // fourth day shows the first day's picture again.
        for (int i = 0; i < 4; i++) assertEquals(List.of(skies[i] + " 1.0", skies[i] + "_overhead 1.0"), sky(30000 + 24000L * i, 0, 1, Skybox.OVERWORLD));
        assertEquals(List.of("fair 0.75", "fair_overhead 0.75", "towers 0.25", "towers_overhead 0.25"), sky(NIGHT, 0, 1, Skybox.OVERWORLD));
    }

    @Test
    void skyTurnsSmoothlyOverLongPlay() {
        // From one tick to the next the sky turns 0.022 degrees, also where the turn wraps.
        for (long t : new long[] {999_999, 1_079_999}) {
            sky(t, 0, 1, Skybox.OVERWORLD);
            var a = RenderPass.DRAWS.getFirst().uniforms().get("DynamicTransforms");
            sky(t + 1, 0, 1, Skybox.OVERWORLD);
            var b = RenderPass.DRAWS.getFirst().uniforms().get("DynamicTransforms");
            // The floats at bytes 0 and 32 are taken as the two parts of a unit rotation, so their
            // dot product across one tick is the cosine of the turn; 0.9999 allows up to about 0.8
            // degrees.
            assertTrue(a.getFloat(0) * b.getFloat(0) + a.getFloat(32) * b.getFloat(32) > 0.9999F, "at " + t);
        }
    }

    @Test
    void skiesStayOff() {
        var options = Minecraft.getInstance().options;
        var clouds = options.clouds;
        boolean painted = Settings.paintedSky;
        try {
            // An unset skybox stands for any other dimension.
            assertEquals(List.of(), sky(NIGHT, 1, 1, null));
            options.clouds = CloudStatus.OFF;
            assertEquals(0, Clouds.colour());
            // With clouds off the painted sky is skipped but the night sky still draws; a star
            // brightness of 0.2 reads back as 0.4.
            assertEquals(List.of("night_sky 0.4"), sky(NIGHT, 0.2F, 1, Skybox.OVERWORLD));
            options.clouds = clouds;
            Settings.paintedSky = false;
            assertEquals(List.of("night_sky 0.4"), sky(NIGHT, 0.2F, 1, Skybox.OVERWORLD));
            // With the painted sky off, the night sky needs both stars and rain above zero; either
            // at zero gives no draw.
            assertEquals(List.of(), sky(NIGHT, 0, 1, Skybox.OVERWORLD));
            assertEquals(List.of(), sky(NIGHT, 1, 0, Skybox.OVERWORLD));
        } finally {
            options.clouds = clouds;
            Settings.paintedSky = painted;
        }
    }
}
