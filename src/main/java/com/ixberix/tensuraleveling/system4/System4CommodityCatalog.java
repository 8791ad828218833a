/*
 * Builds the registry of the three Tensura magic crystal ids, each priced by its
 * System4EconomyConfig getter. The getters are passed as suppliers, so prices are read at sale
 * time rather than when the registry is created.
 */
package com.ixberix.tensuraleveling.system4;

import net.minecraft.resources.ResourceLocation;

/**
 * Explicit Tensura crystal tiers.
 */
public final class System4CommodityCatalog {
    public static final ResourceLocation LOW_QUALITY_MAGIC_CRYSTAL =
            ResourceLocation.fromNamespaceAndPath("tensura", "low_quality_magic_crystal");
    public static final ResourceLocation MEDIUM_QUALITY_MAGIC_CRYSTAL =
            ResourceLocation.fromNamespaceAndPath("tensura", "medium_quality_magic_crystal");
    public static final ResourceLocation HIGH_QUALITY_MAGIC_CRYSTAL =
            ResourceLocation.fromNamespaceAndPath("tensura", "high_quality_magic_crystal");

    /**
     * Building the registry does not read any config value, so it can run before config values are
     * available.
     */
    public static ForeignGoldCommodityRegistry create() {
        return new ForeignGoldCommodityRegistry()
                .register(
                        LOW_QUALITY_MAGIC_CRYSTAL,
                        System4EconomyConfig::lowQualityMagicCrystalGold)
                .register(
                        MEDIUM_QUALITY_MAGIC_CRYSTAL,
                        System4EconomyConfig::mediumQualityMagicCrystalGold)
                .register(
                        HIGH_QUALITY_MAGIC_CRYSTAL,
                        System4EconomyConfig::highQualityMagicCrystalGold);
    }

    private System4CommodityCatalog() {
    }
}
