/*
 * Handles a purchase on the server. It checks that the shop is enabled, that the quantity is
 * between 1 and 64, and that the offer exists and is unlocked, then computes totals, deducts gold
 * and delivers items. Each failed check returns its own PurchaseOutcome before any gold is taken.
 * After delivery, discovery is reconciled and a fresh snapshot is sent.
 */
package com.ixberix.tladdons.shop;

import com.ixberix.tladdons.config.TLAddonsServerConfig;

import java.util.Optional;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.ItemHandlerHelper;
import net.solocraft.network.SololevelingModVariables;

/** Server-side purchase authority: recheck, charge, then deliver. */
public final class ShopTransactions {
    private ShopTransactions() {
    }

    public static PurchaseOutcome purchase(ServerPlayer player, String offerId, int quantity) {
        if (!TLAddonsServerConfig.shopEnabled()) return PurchaseOutcome.SHOP_DISABLED;
        if (quantity < 1 || quantity > 64) return PurchaseOutcome.INVALID_REQUEST;

        CompiledShopOffer offer = ShopRuntime.catalogue().byId(offerId);
        if (offer == null) return PurchaseOutcome.OFFER_MISSING;
        Set<ResourceLocation> discovered = ShopDiscoveryLedger.read(player);
        if (!ShopAccessEvaluator.isUnlocked(player, offer, discovered)) {
            return PurchaseOutcome.LOCKED;
        }

        final long totalPrice;
        final int totalItems;
        try {
            // Any ArithmeticException from these totals is reported as INVALID_REQUEST, before
            // gold is touched.
            totalPrice = offer.totalPrice(quantity);
            totalItems = offer.totalItems(quantity);
        } catch (ArithmeticException ex) {
            return PurchaseOutcome.INVALID_REQUEST;
        }

        Optional<SololevelingModVariables.PlayerVariables> variables =
                player.getCapability(SololevelingModVariables.PLAYER_VARIABLES_CAPABILITY, null);
        if (variables.isEmpty()) return PurchaseOutcome.REJECTED;
        if (variables.get().golds < totalPrice) return PurchaseOutcome.INSUFFICIENT_GOLD;

        SololevelingModVariables.PlayerVariables slr = variables.get();
        slr.golds -= totalPrice;
        // Gold is charged and synced to the client before any item is given.
        slr.syncPlayerVariables(player);

        // Splits delivery into stacks of at most the max size; for example, 100 items with a max
        // of 64 arrive as 64 then 36. Clamping the max to at least 1 keeps the loop from stalling
        // at a count of 0.
        int maxStack = Math.max(1, offer.template().getMaxStackSize());
        for (int remaining = totalItems; remaining > 0;) {
            int count = Math.min(remaining, maxStack);
            ItemStack delivered = offer.template().copy();
            delivered.setCount(count);
            ItemHandlerHelper.giveItemToPlayer(player, delivered);
            remaining -= count;
        }
        // Reconciles discovery against the inventory that now holds the delivered items, then
        // resends the snapshot.
        ShopService.reconcileAndSync(player);
        return PurchaseOutcome.SUCCESS;
    }
}
