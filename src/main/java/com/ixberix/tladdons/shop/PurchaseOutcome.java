package com.ixberix.tladdons.shop;

/** Fine-grained result for one purchase attempt. */
public enum PurchaseOutcome {
    SUCCESS,
    SHOP_DISABLED,
    INVALID_REQUEST,
    OFFER_MISSING,
    LOCKED,
    INSUFFICIENT_GOLD,
    REJECTED
}
