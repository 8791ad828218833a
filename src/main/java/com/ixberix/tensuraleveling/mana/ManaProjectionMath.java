/*
 * Converts between native magicule amounts and scaled facade mana using the fill ratio of the
 * native pool. fromMagicules maps the native current and maximum onto a virtual maximum, and
 * magiculeAmountForFraction maps a fraction back to magicules. Bad input gives an invalid
 * projection or NaN instead of an exception.
 */
package com.ixberix.tensuraleveling.mana;

public final class ManaProjectionMath {
	private ManaProjectionMath() {
	}

	public record Projection(boolean valid, double current, double maximum, double fraction) {
	}

	public static Projection fromMagicules(double currentMagicules, double maximumMagicules,
	                                       double virtualMaximumMana) {
		if (!Double.isFinite(currentMagicules)
				|| !Double.isFinite(maximumMagicules)
				|| !Double.isFinite(virtualMaximumMana)
				|| maximumMagicules <= 0.0D
				|| virtualMaximumMana < 0.0D) {
			return invalidProjection(virtualMaximumMana);
		}
		// The ratio is clamped to 0..1, so an overfilled pool projects to exactly the virtual
		// maximum; for example, 25000/20000 with a virtual maximum of 400 gives 400.
		double fraction = clamp01(currentMagicules / maximumMagicules);
		double projectedCurrent = fraction * virtualMaximumMana;
		if (!Double.isFinite(projectedCurrent)) {
			return invalidProjection(virtualMaximumMana);
		}
		return new Projection(true, projectedCurrent, virtualMaximumMana, fraction);
	}

	/** Convert a fraction of the native maximum into a magicule amount; NaN for invalid input. */
	public static double magiculeAmountForFraction(double fraction, double maximumMagicules) {
		if (!Double.isFinite(fraction) || fraction < 0.0D
				|| !Double.isFinite(maximumMagicules) || maximumMagicules <= 0.0D) {
			return Double.NaN;
		}
		double amount = fraction * maximumMagicules;
		if (!Double.isFinite(amount)) {
			return Double.NaN;
		}
		return amount;
	}

	private static Projection invalidProjection(double virtualMaximumMana) {
		// Invalid projections keep a usable maximum, and a negative or non-finite one becomes 0.
		double safeMaximum = Double.isFinite(virtualMaximumMana) && virtualMaximumMana >= 0.0D
				? virtualMaximumMana : 0.0D;
		return new Projection(false, 0.0D, safeMaximum, 0.0D);
	}

	private static double clamp01(double value) {
		if (value <= 0.0D) {
			return 0.0D;
		}
		if (value >= 1.0D) {
			return 1.0D;
		}
		return value;
	}
}
