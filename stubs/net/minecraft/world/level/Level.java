// Stand-in for Minecraft's Level: only the members this project calls.
package net.minecraft.world.level;

public class Level {
}
