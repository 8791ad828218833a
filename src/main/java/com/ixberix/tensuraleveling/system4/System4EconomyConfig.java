/*
 * Declares a Gold price for each magic crystal tier under Crystal_gold in a NeoForge config spec
 * and exposes the prices through static getters. define must run before any getter, because the
 * fields are null until then. The defaults rise 2, 25, 300 from low to high quality.
 */
package com.ixberix.tensuraleveling.system4;

import net.neoforged.neoforge.common.ModConfigSpec;

public final class System4EconomyConfig {
    /**
     * A minimum of 0 lets a tier be priced at zero, which the exchange service rejects as
     * INVALID_VALUE, so that crystal cannot be sold.
     */
    public static final int MIN_MAGIC_CRYSTAL_GOLD = 0;
    public static final int DEFAULT_LOW_QUALITY_MAGIC_CRYSTAL_GOLD = 2;
    public static final int DEFAULT_MEDIUM_QUALITY_MAGIC_CRYSTAL_GOLD = 25;
    public static final int DEFAULT_HIGH_QUALITY_MAGIC_CRYSTAL_GOLD = 300;

    private static ModConfigSpec.IntValue lowQualityMagicCrystalGold;
    private static ModConfigSpec.IntValue mediumQualityMagicCrystalGold;
    private static ModConfigSpec.IntValue highQualityMagicCrystalGold;

    public static void define(ModConfigSpec.Builder builder) {
        builder.push("Crystal_gold");

        // Each price is bounded to 0..Integer.MAX_VALUE, so a loaded value is never negative.
        lowQualityMagicCrystalGold = builder
                .comment(
                        "SLR Gold awarded for one Tensura Low Quality Magic Crystal.",
                        "0 disables SLR sale for this crystal.")
                .defineInRange(
                        "lowQualityMagicCrystalGold",
                        DEFAULT_LOW_QUALITY_MAGIC_CRYSTAL_GOLD,
                        MIN_MAGIC_CRYSTAL_GOLD,
                        Integer.MAX_VALUE);
        mediumQualityMagicCrystalGold = builder
                .comment(
                        "SLR Gold awarded for one Tensura Medium Quality Magic Crystal.",
                        "0 disables SLR sale for this crystal.")
                .defineInRange(
                        "mediumQualityMagicCrystalGold",
                        DEFAULT_MEDIUM_QUALITY_MAGIC_CRYSTAL_GOLD,
                        MIN_MAGIC_CRYSTAL_GOLD,
                        Integer.MAX_VALUE);
        highQualityMagicCrystalGold = builder
                .comment(
                        "SLR Gold awarded for one Tensura High Quality Magic Crystal.",
                        "0 disables SLR sale for this crystal.")
                .defineInRange(
                        "highQualityMagicCrystalGold",
                        DEFAULT_HIGH_QUALITY_MAGIC_CRYSTAL_GOLD,
                        MIN_MAGIC_CRYSTAL_GOLD,
                        Integer.MAX_VALUE);

        builder.pop();
    }

    /**
     * Each getter is read on every call, so the catalog's suppliers see the current price at each
     * sale.
     */
    public static int lowQualityMagicCrystalGold() {
        return lowQualityMagicCrystalGold.get();
    }

    public static int mediumQualityMagicCrystalGold() {
        return mediumQualityMagicCrystalGold.get();
    }

    public static int highQualityMagicCrystalGold() {
        return highQualityMagicCrystalGold.get();
    }

    private System4EconomyConfig() {
    }
}
