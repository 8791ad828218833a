package com.ixberix.tensuraleveling.trueisekai.shadow;

import java.util.Objects;
import java.util.UUID;

/**
 * Identity for one raised shadow: its owner, a generation and a roster id.
 * The record has value equality and immutable content.
 */
public record ShadowKey(UUID ownerId, long generation, String rosterId) {
    public ShadowKey {
        Objects.requireNonNull(ownerId, "ownerId");
        Objects.requireNonNull(rosterId, "rosterId");
        if (rosterId.isBlank()) throw new IllegalArgumentException("rosterId must not be blank");
    }
}
