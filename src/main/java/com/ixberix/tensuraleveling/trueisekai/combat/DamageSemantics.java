/*
 * Immutable record of what is known about one damage event: where it started, which entities
 * caused it, which semantic keys are asserted or denied, the source it came from and how many
 * derivations deep it sits. Because no key may be in both sets, each key reads as true, false or
 * unknown.
 */
package com.ixberix.tensuraleveling.trueisekai.combat;

import java.util.Optional;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;

public record DamageSemantics(
        String originTypeId,
        Entity originalDirectEntity,
        Entity originalCausingEntity,
        Set<ResourceLocation> asserted,
        Set<ResourceLocation> denied,
        DamageSource parentSource,
        int transformationDepth,
        ResourceLocation producingAbilityId) {
    /**
     * Shorthand for semantics that have no producing ability, so the producer is left null.
     */
    public DamageSemantics(String originTypeId, Entity originalDirectEntity, Entity originalCausingEntity,
            Set<ResourceLocation> asserted, Set<ResourceLocation> denied, DamageSource parentSource,
            int transformationDepth) {
        this(originTypeId, originalDirectEntity, originalCausingEntity, asserted, denied, parentSource,
                transformationDepth, null);
    }

    /**
     * Copies both sets into unmodifiable ones, so later changes to the caller's sets do not leak
     * in and null sets or elements fail here. It then rejects any key found in both sets.
     */
    public DamageSemantics {
        asserted = Set.copyOf(asserted);
        denied = Set.copyOf(denied);
        for (ResourceLocation semantic : asserted) {
            if (denied.contains(semantic)) {
                throw new IllegalArgumentException("Conflicting True Isekai damage semantic: " + semantic);
            }
        }
    }

    /**
     * Asserted gives true and denied gives false. A key in neither set gives empty rather than
     * false.
     */
    public Optional<Boolean> explicit(ResourceLocation semantic) {
        if (asserted.contains(semantic)) {
            return Optional.of(Boolean.TRUE);
        }
        if (denied.contains(semantic)) {
            return Optional.of(Boolean.FALSE);
        }
        return Optional.empty();
    }
}
