// Stand-in for Minecraft's ServerLevel: a server world with its server, points of interest and saved data.
package net.minecraft.server.level;

import java.util.UUID;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ai.village.poi.PoiManager;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final PoiManager poiManager = new PoiManager();
    private final DimensionDataStorage dataStorage = new DimensionDataStorage();

    public ServerLevel() {
        this(null, OVERWORLD);
    }

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
        super(dimension, false);
        this.server = server;
    }

    @Override
    public MinecraftServer getServer() {
        return server;
    }

    public Entity getEntity(UUID id) {
        // Scans every entity added to this level, discarded ones included, unlike Minecraft, whose
        // UUID lookup drops an entity once it is removed.
        for (Entity entity : entities) {
            if (entity.getUUID().equals(id)) {
                return entity;
            }
        }
        return null;
    }

    public PoiManager getPoiManager() {
        return poiManager;
    }

    public DimensionDataStorage getDataStorage() {
        return dataStorage;
    }
}
