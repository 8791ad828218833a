/*
 * Immutable pairing of a spell school with the way its strike damage scales. The compact
 * constructor rejects a null school or kind. authorId puts the school string in the sololeveling
 * namespace, so school fire gives sololeveling:fire.
 */
package com.ixberix.tensuraleveling.trueisekai.intellect.slr;

import java.util.Objects;

import net.minecraft.resources.ResourceLocation;

/**
 * The specific SLR spell that produced a mage-combat strike: which school, and how its damage
 * scales.
 */
public record SlrSpellOrigin(String school, Kind kind) {

    public enum Kind {
        /** Scales with the caster's Intellect. */
        READS_INTELLECT,
        /** Intellect never enters the number. */
        INTELLECT_BLIND,
        /** Scales with a share of health; Intellect never enters the number. */
        PERCENT_HEALTH
    }

    public SlrSpellOrigin {
        Objects.requireNonNull(school, "school");
        Objects.requireNonNull(kind, "kind");
    }

    /** The school's id in the sololeveling namespace. */
    public ResourceLocation authorId() {
        return ResourceLocation.fromNamespaceAndPath("sololeveling", school);
    }
}
