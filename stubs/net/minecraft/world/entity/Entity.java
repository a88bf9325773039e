// Stand-in for Minecraft's Entity: walk, look and age as fields.
package net.minecraft.world.entity;

public class Entity {
    public int tickCount;
    public float walkPos, walkSpeed, yHeadRot;
}
