/*
 * Immutable snapshot of one entity's health, armor, attack, aura and magicule values, with its
 * shadow and hunter rank fields.
 */
package com.ixberix.tensuraleveling.trueisekai.power;

public record PowerEvidence(
        float health,
        float maxHealth,
        double armor,
        double attackAttribute,
        double tensuraMaxAura,
        double tensuraMaxMagicules,
        int shadowLevel,
        int shadowRank,
        String hunterRank,
        String hunterClass) {
}
