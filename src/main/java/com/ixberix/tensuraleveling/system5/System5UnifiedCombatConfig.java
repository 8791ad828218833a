/*
 * Registers one boolean, Unified_combat.enabled (default true), in a NeoForge config spec and
 * exposes its current value.
 */
package com.ixberix.tensuraleveling.system5;

import net.neoforged.neoforge.common.ModConfigSpec;

public final class System5UnifiedCombatConfig {
    public static final boolean DEFAULT_ENABLED = true;

    /**
     * Stays null until define has run, so enabled() must only be called after the spec is built.
     */
    private static ModConfigSpec.BooleanValue enabled;

    private System5UnifiedCombatConfig() {
    }

    public static void define(ModConfigSpec.Builder builder) {
        builder.push("Unified_combat");
        enabled = builder.comment(
                "When enabled, SLR Combat Mode gates Tensura's selected-skill HUD and number-key casts.",
                "When disabled, System 5 contributes no combat-availability restriction."
        ).define("enabled", DEFAULT_ENABLED);
        builder.pop();
    }

    public static boolean enabled() {
        return enabled.get();
    }
}
