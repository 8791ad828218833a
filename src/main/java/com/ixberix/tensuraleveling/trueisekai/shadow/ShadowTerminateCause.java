package com.ixberix.tensuraleveling.trueisekai.shadow;

/** Reasons a shadow's stored state is terminated. */
public enum ShadowTerminateCause {
    ROSTER_TRIM,
    PLAYER_PROGRESS_RESET
}
