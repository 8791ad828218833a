// Stand-in for Minecraft's Mob: only the members this project calls.
package net.minecraft.world.entity;

public class Mob {
}
