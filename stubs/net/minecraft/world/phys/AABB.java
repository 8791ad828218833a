// Stand-in for Minecraft's AABB: only the members this project calls.
package net.minecraft.world.phys;

public class AABB {
}
