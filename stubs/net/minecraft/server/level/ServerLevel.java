// Stand-in for Minecraft's ServerLevel: a server world with its points of interest.
package net.minecraft.server.level;

import net.minecraft.world.entity.ai.village.poi.PoiManager;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    private final PoiManager poiManager = new PoiManager();

    public PoiManager getPoiManager() {
        return poiManager;
    }
}
