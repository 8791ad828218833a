/*
 * Runs one reconciliation between observed mana values and the magicule pool. It projects the
 * pool, asks ManaMutationPolicy for a decision, applies at most one resource transaction, projects
 * again and stores the result as the new snapshot. The snapshot read from the store is the
 * baseline for spotting changes, and a successful pass replaces it.
 */
package com.ixberix.tensuraleveling.mana;

import java.util.Objects;
import java.util.UUID;

public final class ManaBridgeService {
    private final SlrManaProjectionStore store;

    public ManaBridgeService(SlrManaProjectionStore store) {
        this.store = Objects.requireNonNull(store, "store cannot be null");
    }

    /**
     * When publish is false, current, maximum and fraction are zero and must not be written back.
     */
    public record Result(ManaMutationPolicy.Decision decision, boolean publish, double current, double maximum, double fraction) {
    }

    /**
     * Overload for callers whose observed maximum equals the canonical maximum; with the two
     * equal, the policy's stale full-bar check can never match.
     */
    public Result reconcile(UUID playerId,
                            double observedCurrent,
                            double canonicalMaximum,
                            ManaMutationPolicy.Origin origin,
                            boolean spendFree,
                            MagiculeResourceAccess resources) {
        return reconcile(playerId, observedCurrent, canonicalMaximum, canonicalMaximum, origin, spendFree, resources);
    }

    public Result reconcile(UUID playerId,
                            double observedCurrent,
                            double observedMaximum,
                            double canonicalMaximum,
                            ManaMutationPolicy.Origin origin,
                            boolean spendFree,
                            MagiculeResourceAccess resources) {
        Objects.requireNonNull(playerId, "playerId cannot be null");
        Objects.requireNonNull(origin, "origin cannot be null");
        Objects.requireNonNull(resources, "resources cannot be null");

        ManaMutationPolicy.Snapshot previous = store.get(playerId).orElse(null);
        ManaProjectionMath.Projection preProjection = ManaProjectionMath.fromMagicules(
                resources.current(),
                resources.maximum(),
                canonicalMaximum);
        // If the pool cannot be projected before any change, nothing is decided or stored and the
        // previous snapshot stays.
        if (!preProjection.valid()) {
            return invalidNativeResult();
        }

        ManaMutationPolicy.Decision decision = ManaMutationPolicy.decide(
                previous,
                observedCurrent,
                observedMaximum,
                canonicalMaximum,
                origin,
                spendFree);
        // The booleans returned by the resource calls are ignored; the outcome is read back
        // through the second projection instead.
        applyAtMostOneTransaction(decision, resources);

        ManaProjectionMath.Projection postProjection = ManaProjectionMath.fromMagicules(
                resources.current(),
                resources.maximum(),
                canonicalMaximum);
        // At this point the decision has already been applied to the pool, but nothing is
        // published and the store is not updated.
        if (!postProjection.valid()) {
            return new Result(decision, false, 0.0, 0.0, 0.0);
        }

        ManaMutationPolicy.Snapshot published = new ManaMutationPolicy.Snapshot(
                postProjection.current(),
                postProjection.maximum(),
                postProjection.fraction());
        // Stored only after a valid second projection, so the next reconcile compares observed
        // values with what was last published.
        store.put(playerId, published);
        return new Result(decision, true, postProjection.current(), postProjection.maximum(), postProjection.fraction());
    }

    /**
     * BOOTSTRAP, NO_RESOURCE_CHANGE and REJECT_INVALID leave the pool untouched, and FULL_RESTORE
     * ignores the decision's fraction.
     */
    private static void applyAtMostOneTransaction(ManaMutationPolicy.Decision decision,
                                                  MagiculeResourceAccess resources) {
        switch (decision.kind()) {
            case SPEND -> resources.spendFraction(decision.fraction());
            case RESTORE -> resources.restoreFraction(decision.fraction());
            case FULL_RESTORE -> resources.restoreFull();
            case BOOTSTRAP, NO_RESOURCE_CHANGE, REJECT_INVALID -> {
            }
        }
    }

    private static Result invalidNativeResult() {
        return new Result(
                new ManaMutationPolicy.Decision(ManaMutationPolicy.Kind.REJECT_INVALID, 0.0),
                false,
                0.0,
                0.0,
                0.0);
    }
}
