/*
 * Builds a per-player view of the compiled catalogue, marking each offer unlocked or locked from
 * the player's discovery ledger, and sends it to that player. reconcileAndSync updates the ledger
 * from the inventory first, so the unlock flags are computed from the reconciled ledger.
 */
package com.ixberix.tladdons.shop;

import com.ixberix.tladdons.config.TLAddonsServerConfig;
import com.ixberix.tladdons.network.ShopSnapshotPayload;
import com.ixberix.tladdons.network.ShopViewOffer;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.PacketDistributor;

/** Converts server-owned compiled offers into per-player wire snapshots. */
public final class ShopService {
    private ShopService() {
    }

    public static ShopSnapshotPayload snapshotFor(ServerPlayer player) {
        if (!TLAddonsServerConfig.shopEnabled()) {
            // The disabled snapshot carries no offers and the live runtime generation, and it
            // never triggers compilation of the catalogue.
            return new ShopSnapshotPayload(false, ShopRuntime.generation(), List.of());
        }
        CompiledShop shop = ShopRuntime.catalogue();
        Set<ResourceLocation> discovered = ShopDiscoveryLedger.read(player);
        List<ShopViewOffer> views = new ArrayList<>(shop.offers().size());
        for (CompiledShopOffer offer : shop.offers()) {
            boolean unlocked = ShopAccessEvaluator.isUnlocked(player, offer, discovered);
            views.add(new ShopViewOffer(
                    offer.offerId(), offer.itemId().toString(), offer.module().id(),
                    offer.module().label(), offer.category().name(), offer.shopClass().name(),
                    offer.effectivePrice(), offer.bundle(), unlocked,
                    ShopAccessEvaluator.unlockHint(offer), offer.searchIndex()));
        }
        // Uses the generation stored in the compiled shop when it was built, not the live counter.
        return new ShopSnapshotPayload(true, shop.generation(), views);
    }

    public static void syncTo(ServerPlayer player) {
        PacketDistributor.sendToPlayer(player, snapshotFor(player));
    }

    public static void reconcileAndSync(ServerPlayer player) {
        ShopDiscoveryLedger.reconcileInventory(player);
        syncTo(player);
    }
}
