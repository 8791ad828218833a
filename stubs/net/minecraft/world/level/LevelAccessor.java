// Stand-in for Minecraft's LevelAccessor: the view of a level handed to game logic.
package net.minecraft.world.level;

public interface LevelAccessor {
    boolean isClientSide();
}
