/*
 * Decides whether a player's discovered items unlock one offer: any single trigger item is enough,
 * and a disabled rule never unlocks.
 */
package com.ixberix.tladdons.shop;

import java.util.Set;

import net.minecraft.resources.ResourceLocation;

/** Normalised discovery rule for one offer. */
public record CompiledUnlockRule(Set<ResourceLocation> triggerItems,
                                 boolean discoveryDisabled,
                                 String hint) {

    public CompiledUnlockRule {
        triggerItems = Set.copyOf(triggerItems);
    }

    /**
     * An empty trigger set also gives false, so a rule whose specs all failed to resolve can never
     * be satisfied.
     */
    public boolean isSatisfiedBy(Set<ResourceLocation> discoveredItems) {
        if (discoveryDisabled) return false;
        for (ResourceLocation trigger : triggerItems) {
            if (discoveredItems.contains(trigger)) return true;
        }
        return false;
    }
}
