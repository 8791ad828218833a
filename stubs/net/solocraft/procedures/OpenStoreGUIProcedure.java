// Stand-in for the Solo Leveling mod's OpenStoreGUIProcedure: opens the store for an entity; records who it was opened for.
package net.solocraft.procedures;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

public class OpenStoreGUIProcedure {
    /** Entities the store was opened for, in order. */
    public static final List<Entity> OPENED = new ArrayList<>();

    public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
        if (entity != null) {
            OPENED.add(entity);
        }
    }
}
