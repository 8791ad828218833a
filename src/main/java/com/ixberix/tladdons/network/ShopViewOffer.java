/*
 * Holds one shop offer as the client sees it; ShopSnapshotPayload writes and reads it field by
 * field.
 */
package com.ixberix.tladdons.network;

public record ShopViewOffer(
        String offerId,
        String itemId,
        String moduleId,
        String moduleLabel,
        String category,
        String shopClass,
        int effectivePrice,
        int bundle,
        boolean unlocked,
        String unlockHint,
        String searchIndex) {
}
