/*
 * Immutable map from facet id to facet that keeps insertion order; the constructor copies its
 * input, so later changes to the caller's map don't show through.
 */
package com.ixberix.tensuraleveling.trueisekai.player;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.resources.ResourceLocation;

public record TrueIsekaiPlayerFacets(Map<ResourceLocation, TrueIsekaiPlayerFacet> values) {
    public TrueIsekaiPlayerFacets {
        values = Collections.unmodifiableMap(new LinkedHashMap<>(values));
    }

    public boolean has(ResourceLocation id) {
        return values.containsKey(id);
    }

    /**
     * Returns empty when the id is absent or the stored facet is another type, because isInstance
     * is false both for null and for a class that doesn't match.
     */
    public <T extends TrueIsekaiPlayerFacet> Optional<T> get(
            ResourceLocation id, Class<T> type
    ) {
        TrueIsekaiPlayerFacet value = values.get(id);
        return type.isInstance(value) ? Optional.of(type.cast(value)) : Optional.empty();
    }
}
