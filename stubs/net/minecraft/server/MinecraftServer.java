// Stand-in for Minecraft's MinecraftServer: the server's levels.
package net.minecraft.server;

import java.util.List;
import net.minecraft.server.level.ServerLevel;

public record MinecraftServer(List<ServerLevel> levels) {
    public Iterable<ServerLevel> getAllLevels() { return levels; }
}
