// Stand-in for Minecraft's ClientLevel: the client's level, its time and rain.
package net.minecraft.client.multiplayer;

import net.minecraft.core.*;
import net.minecraft.util.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.state.*;

public class ClientLevel extends Level {
    private final Level shared;
    public long time;
    public float rain;

    public ClientLevel(Level shared) { super(shared.dimension()); this.shared = shared; }

    @Override public BlockState getBlockState(BlockPos pos) { return shared.getBlockState(pos); }
    @Override public boolean isClientSide() { return true; }
    /**
     * Ignores the partial tick; the game blends the previous and current rain level.
     */
    public float getRainLevel(float partialTick) { return rain; }
    public long getOverworldClockTime() { return time; }

    public int getCloudColor(float partialTick) {
        float day = Mth.clamp(Mth.cos((time % 24000 - 6000 + partialTick) / 24000F * Mth.TWO_PI) * 2 + 0.5F, 0, 1) * (1 - rain * 0.6F);
        int v = (int) (255 * (0.1F + 0.9F * day));
        return 0xFF000000 | v << 16 | v << 8 | v;
    }
}
