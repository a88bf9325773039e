// Stand-in for Minecraft's CameraRenderState: the camera of a frame.
package net.minecraft.client.renderer.state.level;

public final class CameraRenderState {}
