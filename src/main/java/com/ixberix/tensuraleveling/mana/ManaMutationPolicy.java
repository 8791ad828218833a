/*
 * Pure decision logic that turns an observed change in the displayed mana into at most one
 * magicule transaction, sized as a fraction of the maximum. The checks run in a fixed order:
 * invalid input, missing baseline, non-native origin, zero maximum, unchanged values, a stale
 * full-bar write, then a spend or restore sized by the difference from the previous snapshot.
 * Every comparison uses a relative tolerance, so large mana values tolerate rounding.
 */
package com.ixberix.tensuraleveling.mana;

import java.util.Objects;

public final class ManaMutationPolicy {
    /**
     * nearlyEqual scales this tolerance by the larger magnitude of its two arguments, never by
     * less than 1.
     */
    private static final double EPSILON = 1e-9;

    /**
     * Only NATIVE_SYNC can lead to a spend or restore; the other two yield NO_RESOURCE_CHANGE once
     * a valid snapshot exists.
     */
    public enum Origin {
        NATIVE_SYNC,
        BRIDGE_PROJECTION,
        LIFECYCLE_NORMALIZATION
    }

    public enum Kind {
        BOOTSTRAP,
        NO_RESOURCE_CHANGE,
        SPEND,
        RESTORE,
        FULL_RESTORE,
        REJECT_INVALID
    }

    public record Snapshot(double current, double maximum, double fraction) {
    }

    public record Decision(Kind kind, double fraction) {
    }

    private ManaMutationPolicy() {
    }

    public static Decision decide(Snapshot previous,
                                  double observedCurrent,
                                  double canonicalMaximum,
                                  Origin origin,
                                  boolean spendFree) {
        return decide(previous, observedCurrent, canonicalMaximum, canonicalMaximum, origin, spendFree);
    }

    public static Decision decide(Snapshot previous,
                                  double observedCurrent,
                                  double observedMaximum,
                                  double canonicalMaximum,
                                  Origin origin,
                                  boolean spendFree) {
        Objects.requireNonNull(origin, "origin cannot be null");
        // observedMaximum is not checked here; only the stale full-bar test reads it, after its
        // own finiteness check.
        if (!Double.isFinite(observedCurrent) || !Double.isFinite(canonicalMaximum) || canonicalMaximum < 0.0) {
            return decision(Kind.REJECT_INVALID, 0.0);
        }

        // With no baseline there is nothing to compare against, so the first observation changes
        // no resources and only lets the caller publish.
        if (previous == null) {
            return decision(Kind.BOOTSTRAP, 0.0);
        }

        if (!validPrevious(previous)) {
            return decision(Kind.REJECT_INVALID, 0.0);
        }

        if (origin == Origin.BRIDGE_PROJECTION || origin == Origin.LIFECYCLE_NORMALIZATION) {
            return decision(Kind.NO_RESOURCE_CHANGE, 0.0);
        }

        // With a zero maximum there is no fraction to map to, so only an observed zero is
        // accepted.
        if (canonicalMaximum == 0.0) {
            return nearlyEqual(observedCurrent, 0.0)
                    ? decision(Kind.NO_RESOURCE_CHANGE, 0.0)
                    : decision(Kind.REJECT_INVALID, 0.0);
        }

        // An observed current equal to the last published one means nothing has changed since the
        // bridge last published.
        if (nearlyEqual(observedCurrent, previous.current())) {
            return decision(Kind.NO_RESOURCE_CHANGE, 0.0);
        }

        // A native "fill to the old maximum" write is treated as a full restore
        if (isStaleNativeFullBarAssignment(previous, observedCurrent, observedMaximum, canonicalMaximum)) {
            // Example: previous 40 of an old maximum 100 (fraction 0.4), observed 100 with an
            // observed maximum of 100, and the canonical maximum now 120; the result is
            // FULL_RESTORE with 0.6 rather than a gain of 60.
            return finiteFractionDecision(Kind.FULL_RESTORE, Math.max(0.0, 1.0 - previous.fraction()));
        }

        // Matching fractions mean only the scale changed; for example, previous 50 of 100 (0.5)
        // observed as 60 against a canonical 120 changes nothing.
        double observedFraction = observedCurrent / canonicalMaximum;
        if (Double.isFinite(observedFraction) && nearlyEqual(observedFraction, previous.fraction())) {
            return decision(Kind.NO_RESOURCE_CHANGE, 0.0);
        }

        // The finiteness check rejects a difference that overflows to infinity with extreme
        // inputs.
        double delta = observedCurrent - previous.current();
        if (!Double.isFinite(delta) || nearlyEqual(delta, 0.0)) {
            return decision(Kind.NO_RESOURCE_CHANGE, 0.0);
        }

        if (delta < 0.0) {
            if (spendFree) {
                return decision(Kind.NO_RESOURCE_CHANGE, 0.0);
            }
            // The spend is relative to the previous maximum: previous 80 of 100 observed as 50
            // gives a delta of -30 and spends 0.3. Free-spend players lose nothing from the pool.
            return finiteFractionDecision(Kind.SPEND, (-delta) / previous.maximum());
        }

        // Filling exactly to the canonical maximum is a full restore; a previous fraction of 0.25
        // gives 0.75.
        if (nearlyEqual(observedCurrent, canonicalMaximum)) {
            return finiteFractionDecision(Kind.FULL_RESTORE, Math.max(0.0, 1.0 - previous.fraction()));
        }

        // Otherwise it is a partial gain: previous 20 of 100 observed as 35 restores 0.15.
        return finiteFractionDecision(Kind.RESTORE, delta / previous.maximum());
    }

    /**
     * All six conditions must hold; an observed maximum equal to the canonical one rules this path
     * out.
     */
    private static boolean isStaleNativeFullBarAssignment(Snapshot previous,
                                                          double observedCurrent,
                                                          double observedMaximum,
                                                          double canonicalMaximum) {
        return Double.isFinite(observedMaximum)
                && observedMaximum > 0.0
                && observedCurrent > previous.current()
                && nearlyEqual(observedCurrent, observedMaximum)
                && nearlyEqual(observedMaximum, previous.maximum())
                && !nearlyEqual(observedMaximum, canonicalMaximum);
    }

    /**
     * A stored snapshot needs a positive maximum and a fraction within [0, 1]; its current value
     * is only checked for finiteness.
     */
    private static boolean validPrevious(Snapshot previous) {
        return Double.isFinite(previous.current())
                && Double.isFinite(previous.maximum())
                && previous.maximum() > 0.0
                && Double.isFinite(previous.fraction())
                && previous.fraction() >= 0.0
                && previous.fraction() <= 1.0;
    }

    /**
     * Non-finite or negative fractions become REJECT_INVALID instead of reaching the pool.
     */
    private static Decision finiteFractionDecision(Kind kind, double fraction) {
        if (!Double.isFinite(fraction) || fraction < 0.0) {
            return decision(Kind.REJECT_INVALID, 0.0);
        }
        return decision(kind, fraction);
    }

    private static Decision decision(Kind kind, double fraction) {
        return new Decision(kind, fraction);
    }

    /**
     * Example: for 1e12 and 1e12 + 500 the tolerance is about 1e-9 × 1e12 = 1000, so they count as
     * equal; below magnitude 1 the tolerance stays at 1e-9.
     */
    private static boolean nearlyEqual(double left, double right) {
        double scale = Math.max(1.0, Math.max(Math.abs(left), Math.abs(right)));
        return Math.abs(left - right) <= EPSILON * scale;
    }
}
