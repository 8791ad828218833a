/*
 * Chooses whether the capacity modifier should be removed, written or left alone, based on whether
 * one exists, its current amount and the desired amount; TensuraManaCapacityReconciler applies the
 * returned action.
 */
package com.ixberix.tensuraleveling.system35;

public final class CapacityContributionDecision {
    private static final double MATERIAL_EPSILON = 1.0E-9D;

    public enum Action {
        NONE,
        REMOVE,
        UPSERT
    }

    public record Decision(Action action, double amount) {
    }

    public static Decision decide(
            boolean currentPresent,
            double currentAmount,
            double desiredAmount) {
        // A non-finite or negative desired amount gives NONE with NaN, so a bad computation leaves
        // any existing modifier untouched instead of removing it.
        if (!Double.isFinite(desiredAmount) || desiredAmount < 0.0D) {
            return new Decision(Action.NONE, Double.NaN);
        }
        if (desiredAmount == 0.0D) {
            return currentPresent
                    ? new Decision(Action.REMOVE, 0.0D)
                    : new Decision(Action.NONE, 0.0D);
        }
        if (!currentPresent) {
            return new Decision(Action.UPSERT, desiredAmount);
        }
        // A current amount within 1e-9 of the desired amount counts as equal, so current 5.0 and
        // desired 5.0000000005 give NONE; a NaN current amount always falls through to UPSERT.
        if (Double.isFinite(currentAmount)
                && Math.abs(currentAmount - desiredAmount) <= MATERIAL_EPSILON) {
            return new Decision(Action.NONE, desiredAmount);
        }
        return new Decision(Action.UPSERT, desiredAmount);
    }

    private CapacityContributionDecision() {
    }
}
