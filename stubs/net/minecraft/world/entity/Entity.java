// Stand-in for Minecraft's Entity: an entity's walk, look and age as plain fields, only what maanbuilds calls.
package net.minecraft.world.entity;

public class Entity {
    public boolean invisible, baby;
    public int tickCount;
    public float walkPos, walkSpeed, yHeadRot, xRot;
}
