/*
 * Converts SLR Mana to Tensura Magicules by dividing by a units-per-magicule rate and scaling by a
 * multiplier. The capacity contribution is the Magicule value of how far a player's final SLR
 * maximum exceeds the neutral maximum. Invalid input or a non-finite result gives NaN, and
 * CapacityContributionDecision turns NaN into no action.
 */
package com.ixberix.tensuraleveling.system35;

public final class CrossScaleManaPolicy {
    public static final double SLR_MANA_UNITS_PER_MAGICULE = 100.0D;

    /**
     * Uses 100 units per Magicule and multiplier 1, so 250 SLR Mana gives 2.5.
     */
    public static double magiculesForSlrMana(double slrMana) {
        return magiculesForSlrMana(
                slrMana,
                SLR_MANA_UNITS_PER_MAGICULE,
                1.0D);
    }

    public static double magiculesForSlrMana(
            double slrMana,
            double manaUnitsPerMagicule,
            double contributionMultiplier) {
        if (!Double.isFinite(slrMana)
                || slrMana < 0.0D
                || !Double.isFinite(manaUnitsPerMagicule)
                || manaUnitsPerMagicule <= 0.0D
                || !Double.isFinite(contributionMultiplier)
                || contributionMultiplier < 0.0D) {
            return Double.NaN;
        }
        // A finite quotient times a very large multiplier can overflow to infinity, and the check
        // below turns that into NaN.
        double converted = (slrMana / manaUnitsPerMagicule)
                * contributionMultiplier;
        return Double.isFinite(converted)
                ? converted
                : Double.NaN;
    }

    public static double capacityContribution(
            double finalSlrMaximum,
            double neutralSlrMaximum) {
        return capacityContribution(
                finalSlrMaximum,
                neutralSlrMaximum,
                SLR_MANA_UNITS_PER_MAGICULE,
                1.0D);
    }

    public static double capacityContribution(
            double finalSlrMaximum,
            double neutralSlrMaximum,
            double manaUnitsPerMagicule,
            double contributionMultiplier) {
        if (!Double.isFinite(finalSlrMaximum)
                || !Double.isFinite(neutralSlrMaximum)
                || finalSlrMaximum < 0.0D
                || neutralSlrMaximum < 0.0D) {
            return Double.NaN;
        }
        // Only the excess counts, and it is never negative. For example, final 1500, neutral 1000,
        // rate 100 and multiplier 5 give (500 / 100) * 5 = 25. A final maximum below neutral gives
        // 0, which leads to removal.
        double excess = Math.max(0.0D, finalSlrMaximum - neutralSlrMaximum);
        return magiculesForSlrMana(
                excess,
                manaUnitsPerMagicule,
                contributionMultiplier);
    }

    private CrossScaleManaPolicy() {
    }
}
