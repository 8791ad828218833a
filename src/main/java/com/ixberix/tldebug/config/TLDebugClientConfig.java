/*
 * Builds the client config spec once, at class load, with the tooltip-fix option as its only
 * entry.
 */
package com.ixberix.tldebug.config;

import net.neoforged.neoforge.common.ModConfigSpec;

/** Root client-side config for visual / client-only TLDebug behavior. */
public final class TLDebugClientConfig {
    public static final String FILE_NAME = "tl-debug-client.toml";
    public static final ModConfigSpec SPEC;
    static {
        ModConfigSpec.Builder builder = new ModConfigSpec.Builder();
        // The option is registered on this builder and its handle stored before build freezes the
        // spec.
        TooltipFixConfig.define(builder);
        SPEC = builder.build();
    }

    private TLDebugClientConfig() {}
}
