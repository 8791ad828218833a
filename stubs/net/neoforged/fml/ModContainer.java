// Stand-in for NeoForge's ModContainer: a mod's id, its mods.toml info and registered configs.
package net.neoforged.fml;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.neoforged.fml.config.IConfigSpec;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforgespi.language.IModInfo;

public class ModContainer {
    private final String modId;
    private final IModInfo modInfo;
    private final List<ModConfig> configs = new ArrayList<>();

    /** A mod whose display name is its id and whose version is not known. */
    public ModContainer(String modId, Map<String, Object> properties) {
        this(modId, modId, "unknown", properties);
    }

    public ModContainer(String modId, String displayName, String version, Map<String, Object> properties) {
        this.modId = modId;
        this.modInfo = new IModInfo() {
            @Override
            public String getDisplayName() {
                return displayName;
            }

            @Override
            public String getVersion() {
                // The version is a plain string here; NeoForge's IModInfo gives an
                // ArtifactVersion.
                return version;
            }

            @Override
            public Map<String, Object> getModProperties() {
                return properties;
            }
        };
    }

    public String getModId() {
        return modId;
    }

    public IModInfo getModInfo() {
        return modInfo;
    }

    public void registerConfig(ModConfig.Type type, IConfigSpec spec, String fileName) {
        configs.add(new ModConfig(type, spec, this, fileName));
    }

    public List<ModConfig> getConfigs() {
        return configs;
    }
}
