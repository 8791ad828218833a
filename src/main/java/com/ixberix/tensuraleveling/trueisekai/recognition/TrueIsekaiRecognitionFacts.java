/*
 * Immutable set of recognition fact keys for one entity, queried by membership.
 */
package com.ixberix.tensuraleveling.trueisekai.recognition;

import java.util.Set;

import net.minecraft.resources.ResourceLocation;

public record TrueIsekaiRecognitionFacts(Set<ResourceLocation> facts) {
    public TrueIsekaiRecognitionFacts {
        // Set.copyOf means later changes to the caller's set cannot reach these facts.
        facts = Set.copyOf(facts);
    }

    public boolean has(ResourceLocation fact) {
        return facts.contains(fact);
    }
}
