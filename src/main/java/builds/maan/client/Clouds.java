package builds.maan.client;

import net.minecraft.client.CloudStatus;
import net.minecraft.client.Minecraft;

/** The colour the game draws its clouds in this frame, which the painted sky is tinted by. */
public final class Clouds {
    private Clouds() {}

    /** ARGB; 0 while there is no level or the clouds are off in the options. */
    static int colour() {
        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft.level == null || minecraft.options.getCloudsType() == CloudStatus.OFF) {
            return 0;
        }
        return minecraft.level.getCloudColor(minecraft.getDeltaTracker().getGameTimeDeltaPartialTick(false));
    }
}
