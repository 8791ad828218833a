/*
 * Bundles a player's facets with their progression state, entity semantics and context. slr and
 * tensura look up the built-in facets by their keys and fall back to the empty facet when the
 * entry is missing or of another type, so they never return null.
 */
package com.ixberix.tensuraleveling.trueisekai.player;

import com.ixberix.tensuraleveling.trueisekai.TrueIsekaiKeys;
import com.ixberix.tensuraleveling.trueisekai.context.TrueIsekaiContext;
import com.ixberix.tensuraleveling.trueisekai.ontology.TrueIsekaiEntitySemantics;
import com.ixberix.tensuraleveling.trueisekai.progression.TrueIsekaiProgressionState;

public record TrueIsekaiPlayerIdentity(
        TrueIsekaiPlayerFacets facets,
        TrueIsekaiProgressionState progression,
        TrueIsekaiEntitySemantics entity,
        TrueIsekaiContext context
) {
    public SlrPlayerFacet slr() {
        return facets.get(TrueIsekaiKeys.SLR_PLAYER_FACET, SlrPlayerFacet.class)
                .orElseGet(SlrPlayerFacet::empty);
    }

    public TensuraPlayerFacet tensura() {
        return facets.get(TrueIsekaiKeys.TENSURA_PLAYER_FACET, TensuraPlayerFacet.class)
                .orElseGet(TensuraPlayerFacet::empty);
    }
}
