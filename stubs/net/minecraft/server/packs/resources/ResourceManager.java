// Stand-in for Minecraft's ResourceManager: assets on the classpath.
package net.minecraft.server.packs.resources;

import java.util.Optional;
import net.minecraft.resources.Identifier;

public class ResourceManager {
    /**
     * Reads only the classpath, not resource packs as Minecraft does.
     */
    public Optional<Resource> getResource(Identifier id) {
        return Optional.ofNullable(ResourceManager.class.getClassLoader().getResource("assets/" + id.getNamespace() + "/" + id.getPath())).map(Resource::new);
    }
}
