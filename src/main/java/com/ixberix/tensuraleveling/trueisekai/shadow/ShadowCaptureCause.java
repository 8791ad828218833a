/*
 * Reasons passed to shadow-state providers when a shadow's state is captured.
 */
package com.ixberix.tensuraleveling.trueisekai.shadow;

public enum ShadowCaptureCause {
    DISMISS,
    CROSS_DIMENSION_REPLACEMENT,
    TRACKED_DEATH,
    SUMMON_LIMIT_EVICTION,
    EXPLICIT_CHECKPOINT
}
