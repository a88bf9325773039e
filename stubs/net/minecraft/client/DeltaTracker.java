// Stand-in for Minecraft's DeltaTracker: the partial tick, fixed at 0.
package net.minecraft.client;

public final class DeltaTracker {
    public float getGameTimeDeltaPartialTick(boolean runsNormally) { return 0; }
}
