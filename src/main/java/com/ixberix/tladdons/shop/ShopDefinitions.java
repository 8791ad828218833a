/*
 * Holds the parsed shop configuration before registry and config resolution: named profiles that
 * supply a class and unlock specs, and raw offers that may name a profile, set a class directly,
 * or both. All collections are copied unmodifiable on construction, which rejects null elements.
 */
package com.ixberix.tladdons.shop;

import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

/** Immutable parsed shop definitions before registry/config resolution. */
public record ShopDefinitions(int schemaVersion,
                              Map<String, Profile> profiles,
                              List<Offer> offers) {

    public ShopDefinitions {
        profiles = Map.copyOf(profiles);
        offers = List.copyOf(offers);
    }

    public record Profile(String id, ShopClass shopClass, List<String> unlockSpecs) {
        public Profile {
            unlockSpecs = List.copyOf(unlockSpecs);
        }
    }

    /**
     * profileId and explicitClass may be null, and the compiler treats null as not set.
     */
    public record Offer(String offerId,
                        ResourceLocation itemId,
                        ShopCategory category,
                        int baseCost,
                        int bundle,
                        String profileId,
                        ShopClass explicitClass,
                        List<String> unlockSpecs,
                        boolean enabled) {
        public Offer {
            unlockSpecs = List.copyOf(unlockSpecs);
        }
    }
}
