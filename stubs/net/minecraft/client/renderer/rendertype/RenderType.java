// Stand-in for Minecraft's RenderType: a kind of drawing and its texture, only what maanbuilds calls.
package net.minecraft.client.renderer.rendertype;

import net.minecraft.resources.Identifier;

public record RenderType(String name, Identifier texture) {}
