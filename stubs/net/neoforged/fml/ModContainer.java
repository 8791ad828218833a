// Stand-in for NeoForge's ModContainer: a mod's id, its mods.toml properties and registered configs.
package net.neoforged.fml;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.ModConfigSpec;

public class ModContainer {
    private final String modId;
    private final Map<String, Object> properties;
    private final List<ModConfig> configs = new ArrayList<>();

    public ModContainer(String modId, Map<String, Object> properties) {
        this.modId = modId;
        this.properties = properties;
    }

    public String getModId() {
        return modId;
    }

    public Map<String, Object> getModProperties() {
        return properties;
    }

    public void registerConfig(ModConfig.Type type, ModConfigSpec spec, String fileName) {
        configs.add(new ModConfig(type, spec, fileName));
    }

    public List<ModConfig> getConfigs() {
        return configs;
    }
}
