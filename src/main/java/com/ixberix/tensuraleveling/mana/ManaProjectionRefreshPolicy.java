/*
 * Decides whether the periodic refresh should republish the magicule projection onto the native
 * mana variables. It refreshes when no snapshot exists yet, or when either the stored snapshot or
 * the live MP and Mana values differ from the desired projection beyond a relative tolerance. An
 * invalid desired projection never triggers a refresh.
 */
package com.ixberix.tensuraleveling.mana;

public final class ManaProjectionRefreshPolicy {
    private static final double EPSILON = 1e-9;

    private ManaProjectionRefreshPolicy() {
    }

    public static boolean shouldRefresh(ManaMutationPolicy.Snapshot previous,
                                        ManaProjectionMath.Projection desired,
                                        double liveCurrent,
                                        double liveMaximum) {
        if (!isValidDesired(desired)) {
            return false;
        }

        if (previous == null) {
            return true;
        }

        // Snapshot drift means the magicule pool no longer matches what was last published.
        boolean snapshotDiverged = !nearlyEqual(previous.current(), desired.current())
                || !nearlyEqual(previous.maximum(), desired.maximum())
                || !nearlyEqual(previous.fraction(), desired.fraction());
        // Live drift means the variables no longer show the projection; non-finite live values
        // always force a refresh.
        boolean liveFacadeDiverged = !Double.isFinite(liveCurrent)
                || !Double.isFinite(liveMaximum)
                || !nearlyEqual(liveCurrent, desired.current())
                || !nearlyEqual(liveMaximum, desired.maximum());

        return snapshotDiverged || liveFacadeDiverged;
    }

    /**
     * Unlike a stored snapshot, a desired projection may have a maximum of zero.
     */
    private static boolean isValidDesired(ManaProjectionMath.Projection desired) {
        return desired != null
                && desired.valid()
                && Double.isFinite(desired.current())
                && Double.isFinite(desired.maximum())
                && desired.maximum() >= 0.0
                && Double.isFinite(desired.fraction())
                && desired.fraction() >= 0.0
                && desired.fraction() <= 1.0;
    }

    private static boolean nearlyEqual(double left, double right) {
        double scale = Math.max(1.0, Math.max(Math.abs(left), Math.abs(right)));
        return Math.abs(left - right) <= EPSILON * scale;
    }
}
