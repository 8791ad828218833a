/*
 * Turns an intellect value into a damage multiplier on a linear curve with an optional cap, then
 * applies that multiplier to a float strike amount. The result of potency is finite and at least 1
 * on every path. apply returns its input unchanged for non-positive, non-finite or neutral values,
 * so a potency result can be passed straight to it.
 */
package com.ixberix.tensuraleveling.trueisekai.intellect;

/**
 * The one Elasticity curve shared by BOTH magic families:
 *
 * <pre>curve = min(1 + elasticity * intellect, maxPotency)</pre>
 *
 * The curve, the cap and the strike scaling are family-blind; families only differ in the
 * numbers fed into them.
 */
public final class ArcanePotencyCurve {
    private ArcanePotencyCurve() {}

    /**
     * The potency for a raw casting intellect.
     *
     * @param intellect entity intellect at cast time (owner-linking is resolved upstream by
     *                  {@link Intellect})
     * @param elasticity potency gained per intellect point; {@code 0} = flat power, no scaling
     * @param maxPotency ceiling of the curve; {@code <=0} = uncapped (linear forever)
     * @return finite multiplier {@code >= 1.0}
     */
    public static double potency(double intellect, double elasticity, double maxPotency) {
        // Unspent or negative intellect never weakens a spell: the curve floor is 1.
        if (intellect <= 0.0d || !Double.isFinite(intellect)) return 1.0d;
        if (elasticity <= 0.0d || !Double.isFinite(elasticity)) return 1.0d;
        // Both factors are positive and finite here, so the curve exceeds 1 unless the product
        // overflows; e.g. elasticity 0.001 and intellect 300 give 1.3.
        double curve = 1.0d + elasticity * intellect;
        boolean capped = maxPotency > 0.0d && Double.isFinite(maxPotency);
        // A pathological elasticity can overflow the curve to Infinity. Honour the cap; with
        // no cap configured, saturate at the finite floor rather than emit a non-finite multiplier.
        if (!Double.isFinite(curve)) return capped ? Math.max(1.0d, maxPotency) : 1.0d;
        // A cap below 1 is lifted to 1 so the floor holds: with maxPotency 1.5 a curve of 1.8
        // becomes 1.5, and with maxPotency 0.5 it becomes 1.0.
        if (capped && curve > maxPotency) curve = Math.max(1.0d, maxPotency);
        return curve;
    }

    /** Scale a strike. No-op for non-positive, non-finite, or neutral values. */
    public static float apply(float amount, double multiplier) {
        // The negated comparison also catches NaN, which fails every > test, so NaN amounts pass
        // through untouched.
        if (!(amount > 0.0f) || !Float.isFinite(amount)) return amount;
        if (!(multiplier > 0.0d) || !Double.isFinite(multiplier) || multiplier == 1.0d) return amount;
        // The product is taken in double, so a result beyond float range stays representable and
        // is clamped below; e.g. 3e38f times 2 gives 6e38, which returns Float.MAX_VALUE.
        double scaled = amount * multiplier;
        if (Double.isNaN(scaled)) return amount;
        // A configured multiplier on a legitimate strike can push past Float.MAX_VALUE; clamp the
        // finite result so the strike deals a huge-but-real hit instead of Infinity.
        return (float) Math.min(scaled, Float.MAX_VALUE);
    }
}
