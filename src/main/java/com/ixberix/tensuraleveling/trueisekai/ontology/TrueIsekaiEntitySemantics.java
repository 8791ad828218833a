/*
 * Immutable snapshot of an entity's traits, contact level, shadow owner, shadow level and rank (-1
 * when they don't apply) and hunter rank and class (null when absent); the trait queries are plain
 * set lookups.
 */
package com.ixberix.tensuraleveling.trueisekai.ontology;

import com.ixberix.tensuraleveling.trueisekai.TrueIsekaiKeys;

import java.util.Set;
import java.util.UUID;

import net.minecraft.resources.ResourceLocation;

public record TrueIsekaiEntitySemantics(
        Set<ResourceLocation> traits,
        SpiritualContactCapability spiritualContact,
        UUID shadowOwner,
        int shadowLevel,
        int shadowRank,
        String hunterRank,
        String hunterClass
) {
    /**
     * Set.copyOf throws on a null set or on null elements, so traits must be non-null.
     */
    public TrueIsekaiEntitySemantics {
        traits = Set.copyOf(traits);
    }

    public boolean hasTrait(ResourceLocation trait) {
        return traits.contains(trait);
    }

    public boolean slrShadow() {
        return hasTrait(TrueIsekaiKeys.SHADOW);
    }

    public boolean slrHunter() {
        return hasTrait(TrueIsekaiKeys.HUNTER);
    }
}
