/*
 * Holds the client's latest shop snapshot and pending purchase result in volatile static fields.
 * Incoming payloads replace the snapshot as a whole, so readers see one consistent Snapshot. To
 * match a purchase, a caller takes an id from nextPurchaseRequestId before sending, then polls
 * takePurchaseResult with that id until the matching reply arrives. clear resets both on logout.
 */
package com.ixberix.tladdons.client;

import com.ixberix.tladdons.network.PurchaseResultPayload;
import com.ixberix.tladdons.network.ShopSnapshotPayload;
import com.ixberix.tladdons.network.ShopViewOffer;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/** Client snapshot store and screen-request correlator. */
public final class ClientShopState {
    public record ModuleView(String id, String label) {}
    public record Snapshot(boolean enabled, long generation, List<ShopViewOffer> offers,
                           List<ModuleView> modules) {
        public Snapshot {
            // Immutable copies, so later changes to the payload's lists cannot alter a published
            // snapshot.
            offers = List.copyOf(offers);
            modules = List.copyOf(modules);
        }
    }

    /**
     * Ids start at 1 and only increase.
     */
    private static final AtomicLong REQUEST_IDS = new AtomicLong(1);
    private static volatile Snapshot snapshot = new Snapshot(false, 0, List.of(), List.of());
    private static volatile PurchaseResultPayload purchaseResult;

    private ClientShopState() {}

    public static void accept(ShopSnapshotPayload payload) {
        Map<String, ModuleView> modules = new LinkedHashMap<>();
        // putIfAbsent keeps the label from the first offer seen for each module id, in offer
        // order.
        for (ShopViewOffer offer : payload.offers()) {
            modules.putIfAbsent(offer.moduleId(),
                    new ModuleView(offer.moduleId(), offer.moduleLabel()));
        }
        List<ModuleView> ordered = new ArrayList<>(modules.values());
        // False sorts before true, so the "minecraft" module comes first and the rest follow by
        // label, ignoring case. For example, labels Zeta and alpha plus the minecraft module order
        // as minecraft, alpha, Zeta.
        ordered.sort(Comparator.comparing((ModuleView module) -> !"minecraft".equals(module.id()))
                .thenComparing(ModuleView::label, String.CASE_INSENSITIVE_ORDER));
        snapshot = new Snapshot(payload.enabled(), payload.generation(), payload.offers(), ordered);
    }

    public static void accept(PurchaseResultPayload payload) {
        purchaseResult = payload;
    }

    public static Snapshot snapshot() {
        return snapshot;
    }

    public static boolean shopEnabled() {
        return snapshot.enabled();
    }

    public static long nextPurchaseRequestId() {
        // Dropping any earlier result stops a late reply to an old request from being taken for
        // the new one.
        purchaseResult = null;
        return REQUEST_IDS.getAndIncrement();
    }

    public static synchronized PurchaseResultPayload takePurchaseResult(long requestId) {
        PurchaseResultPayload current = purchaseResult;
        // A result with a different id is left in place, and null is returned.
        if (current != null && current.requestId() == requestId) {
            purchaseResult = null;
            return current;
        }
        return null;
    }

    public static void clear() {
        snapshot = new Snapshot(false, 0, List.of(), List.of());
        purchaseResult = null;
    }
}
