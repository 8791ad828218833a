/*
 * Builds the server config spec once, at class load, with the village spawn-protection settings as
 * its only contents.
 */
package com.ixberix.tldebug.config;

import com.ixberix.tldebug.spawn.VillageSpawnProtectionConfig;

import net.neoforged.neoforge.common.ModConfigSpec;

/** Root profile/server-scoped config for server-state and gameplay behavior. */
public final class TLDebugServerConfig {
    public static final String FILE_NAME = "tl-debug-server.toml";
    public static final ModConfigSpec SPEC;
    static {
        ModConfigSpec.Builder builder = new ModConfigSpec.Builder();
        // The pushed section and the range-checked radius are recorded on this builder, and build
        // then freezes them into SPEC.
        VillageSpawnProtectionConfig.define(builder);
        SPEC = builder.build();
    }

    private TLDebugServerConfig() {}
}
