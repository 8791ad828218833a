// Stand-in for Minecraft's DimensionDataStorage: a level's saved data, made on first request and kept by name.
package net.minecraft.world.level.storage;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.level.saveddata.SavedData;

public class DimensionDataStorage {
    private final Map<String, SavedData> cache = new LinkedHashMap<>();

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T computeIfAbsent(SavedData.Factory<T> factory, String name) {
        return (T) cache.computeIfAbsent(name, ignored -> factory.constructor().get());
    }

    public Map<String, SavedData> all() {
        return cache;
    }
}
