/*
 * Compares the NeoForge version the mod was validated against with the running version, and builds
 * a warning text only when they differ, so that startup can log it and continue.
 */
package com.ixberix.tensuraleveling.compat;

import java.util.Optional;

public final class RuntimeCompatibility {
    private RuntimeCompatibility() {
    }

    public static Optional<String> neoForgeVersionWarning(String validatedVersion, String runtimeVersion) {
        String validated = normalize(validatedVersion);
        String runtime = normalize(runtimeVersion);
        if (validated.equals(runtime)) {
            return Optional.empty();
        }
        return Optional.of("Tensura-Leveling was validated against NeoForge " + validated
                + " but is running on NeoForge " + runtime + ". Continuing startup; compatibility is not guaranteed.");
    }

    /**
     * Null or blank input becomes "unknown", so two missing versions compare as equal and produce
     * no warning.
     */
    private static String normalize(String version) {
        return version == null || version.isBlank() ? "unknown" : version;
    }
}
