// Stand-in for NeoForge's IModInfo: a mod's declared display name, version and custom properties.
package net.neoforged.neoforgespi.language;

import java.util.Map;

public interface IModInfo {
    String getDisplayName();

    /** The real host returns an ArtifactVersion; callers here only print it. */
    String getVersion();

    Map<String, Object> getModProperties();
}
