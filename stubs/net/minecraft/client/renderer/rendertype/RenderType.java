// Stand-in for Minecraft's RenderType: a kind of drawing and its texture.
package net.minecraft.client.renderer.rendertype;

import net.minecraft.resources.*;

public record RenderType(String name, Identifier texture) {}
