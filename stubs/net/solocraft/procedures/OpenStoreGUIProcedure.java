// Stand-in for the Solo Leveling mod's OpenStoreGUIProcedure: records who the store was opened for and opens StoreGUIScreen on that player's client once the current work is done.
package net.solocraft.procedures;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;
import net.solocraft.client.gui.StoreGUIScreen;

public class OpenStoreGUIProcedure {
    /** Entities the store was opened for, in order. */
    public static final List<Entity> OPENED = new ArrayList<>();

    public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
        if (entity != null) {
            OPENED.add(entity);
            Minecraft client = Minecraft.getInstance();
            if (client.player != null && client.player.getUUID().equals(entity.getUUID())) {
                client.tell(() -> client.setScreen(new StoreGUIScreen()));
            }
        }
    }
}
