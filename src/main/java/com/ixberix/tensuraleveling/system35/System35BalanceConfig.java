/*
 * Declares three numeric settings under the Mana_config section of a NeoForge config spec and
 * exposes their values through static getters. define must run on the builder before any getter is
 * called, because the value fields stay null until then. The reconciler passes the rate and
 * capacity multiplier to CrossScaleManaPolicy.
 */
package com.ixberix.tensuraleveling.system35;

import net.neoforged.neoforge.common.ModConfigSpec;

public final class System35BalanceConfig {
    /**
     * The default rate matches CrossScaleManaPolicy.SLR_MANA_UNITS_PER_MAGICULE. The config's
     * default capacity multiplier is 5, while the policy's shorter overloads use 1.
     */
    public static final double DEFAULT_MANA_UNITS_PER_MAGICULE = 100.0D;
    public static final double DEFAULT_CAPACITY_CONTRIBUTION_MULTIPLIER = 5.0D;
    public static final double DEFAULT_REGENERATION_MULTIPLIER = 1.0D;

    private static ModConfigSpec.DoubleValue manaUnitsPerMagicule;
    private static ModConfigSpec.DoubleValue capacityContributionMultiplier;
    private static ModConfigSpec.DoubleValue regenerationMultiplier;

    public static void define(ModConfigSpec.Builder builder) {
        builder.push("Mana_config");

        // A lower bound of 1e-9 keeps the rate positive, which matches the policy's rejection of
        // zero or negative rates.
        manaUnitsPerMagicule = builder
                .comment(
                        "How many final SLR Mana units equal one Tensura Magicule for MAX_MAGICULE capacity contribution.",
                        "Current-resource transactions and passive regeneration do not use this calibration.")
                .defineInRange(
                        "manaUnitsPerMagicule",
                        DEFAULT_MANA_UNITS_PER_MAGICULE,
                        1.0E-9D,
                        Double.MAX_VALUE);

        // Zero is allowed. It makes every contribution 0, so the reconciler removes an existing
        // modifier.
        capacityContributionMultiplier = builder
                .comment(
                        "Multiplier applied only to SLR-derived maximum-Mana contribution.",
                        "0 disables the capacity contribution without disabling translated regeneration.")
                .defineInRange(
                        "capacityContributionMultiplier",
                        DEFAULT_CAPACITY_CONTRIBUTION_MULTIPLIER,
                        0.0D,
                        Double.MAX_VALUE);

        regenerationMultiplier = builder
                .comment(
                        "Multiplier applied only to SLR continuous-recovery flow before Tensura's native regen commit.",
                        "0 disables the SLR regeneration contribution without changing capacity or transactions.")
                .defineInRange(
                        "regenerationMultiplier",
                        DEFAULT_REGENERATION_MULTIPLIER,
                        0.0D,
                        Double.MAX_VALUE);

        builder.pop();
    }

    /**
     * Each getter reads the live config value on every call, so a changed setting takes effect at
     * the next reconcile.
     */
    public static double manaUnitsPerMagicule() {
        return manaUnitsPerMagicule.get();
    }

    public static double capacityContributionMultiplier() {
        return capacityContributionMultiplier.get();
    }

    public static double regenerationMultiplier() {
        return regenerationMultiplier.get();
    }

    private System35BalanceConfig() {
    }
}
