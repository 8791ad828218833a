/*
 * Picks the curve MagicPotency.multiplier applies; NONE gives a flat 1.0.
 */
package com.ixberix.tensuraleveling.trueisekai.intellect;

public enum MagicFamily {
    NONE,
    TENSURA,
    SLR_SPELL,
    SLR_INT_BLIND
}
