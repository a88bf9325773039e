// Stand-in for Minecraft's Item: an item kind, only what maanbuilds calls.
package net.minecraft.world.item;

public class Item {
    public Item(Properties properties) {}

    public static class Properties {}
}
