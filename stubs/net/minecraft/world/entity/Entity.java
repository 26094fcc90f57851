// Stand-in for Minecraft's Entity (stubs/): what a command source may stand for.
package net.minecraft.world.entity;

public class Entity {
}
