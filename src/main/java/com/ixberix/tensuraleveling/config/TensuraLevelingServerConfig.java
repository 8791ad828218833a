/*
 * Builds the mod's single server ModConfigSpec once, when the class is first loaded. It hands one
 * shared builder to each subsystem's define method in turn and then freezes the result into SPEC,
 * which the mod entry registers under FILE_NAME.
 */
package com.ixberix.tensuraleveling.config;

import com.ixberix.tensuraleveling.system35.System35BalanceConfig;
import com.ixberix.tensuraleveling.system4.System4EconomyConfig;
import com.ixberix.tensuraleveling.system5.System5UnifiedCombatConfig;
import com.ixberix.tensuraleveling.trueisekai.gear.SlrWeaponConfig;
import com.ixberix.tensuraleveling.trueisekai.intellect.IntellectConfig;

import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * Root server config, combining the sections of each subsystem into one spec.
 */
public final class TensuraLevelingServerConfig {
    public static final String FILE_NAME = "tensuraleveling-server.toml";

    public static final ModConfigSpec SPEC;

    static {
        ModConfigSpec.Builder builder = new ModConfigSpec.Builder();
        // Each define call adds its entries to the same builder, so the sections land in this
        // order within one spec.
        System35BalanceConfig.define(builder);
        System4EconomyConfig.define(builder);
        System5UnifiedCombatConfig.define(builder);
        IntellectConfig.define(builder);
        SlrWeaponConfig.define(builder);
        SPEC = builder.build();
    }

    private TensuraLevelingServerConfig() {}
}
