// Stand-in for Minecraft's LevelAccessor: only the members this project calls.
package net.minecraft.world.level;

public interface LevelAccessor {
}
