/*
 * Describes one sellable offer after compilation, with its configured and class-adjusted prices
 * and the items granted per unit, and turns a purchase quantity into totals.
 */
package com.ixberix.tladdons.shop;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

/** Effective shop offer with derived pricing, unlock rules, and search data. */
public record CompiledShopOffer(String offerId,
                                ResourceLocation itemId,
                                ItemStack template,
                                ShopModule module,
                                ShopCategory category,
                                ShopClass shopClass,
                                String profileId,
                                int basePrice,
                                int effectivePrice,
                                int bundle,
                                CompiledUnlockRule unlockRule,
                                String searchIndex) {

    /**
     * Widening to long before multiplying keeps the cost from wrapping, e.g. price 2,000,000,000 ×
     * 3 gives 6,000,000,000.
     */
    public long totalPrice(int quantity) {
        return Math.multiplyExact((long) effectivePrice, quantity);
    }

    /**
     * This stays in int, so multiplyExact throws ArithmeticException once bundle × quantity passes
     * Integer.MAX_VALUE, e.g. bundle 64 × 40,000,000.
     */
    public int totalItems(int quantity) {
        return Math.multiplyExact(bundle, quantity);
    }
}
