/*
 * Immutable set of a player's progression fact ids. The constructor copies the input, so a null
 * set or element throws.
 */
package com.ixberix.tensuraleveling.trueisekai.progression;

import java.util.Set;

import net.minecraft.resources.ResourceLocation;

public record TrueIsekaiProgressionState(Set<ResourceLocation> facts) {
    public TrueIsekaiProgressionState {
        facts = Set.copyOf(facts);
    }

    public boolean has(ResourceLocation fact) {
        return facts.contains(fact);
    }
}
