/*
 * Tracks, per thread, whether code is running inside a bridge projection or a lifecycle
 * normalization, so that code deeper in the stack can tell which kind of scope a mana sync
 * happened in. The run and call methods raise a depth counter around the action and lower it in a
 * finally block. Nesting and exceptions therefore keep the counts balanced. The per-thread state
 * is dropped once both counters are back at zero.
 */
package com.ixberix.tensuraleveling.mana;

import java.util.Objects;
import java.util.function.Supplier;

public final class ManaBridgeContext {
    /**
     * Created lazily per thread and absent whenever no scoped action is running; both query
     * methods treat an absent state as false.
     */
    private static final ThreadLocal<State> STATE = new ThreadLocal<>();

    private ManaBridgeContext() {
    }

    public static boolean isBridgeProjection() {
        State state = STATE.get();
        return state != null && state.projectionDepth > 0;
    }

    public static boolean isLifecycleNormalization() {
        State state = STATE.get();
        return state != null && state.lifecycleDepth > 0;
    }

    public static void runBridgeProjection(Runnable action) {
        Objects.requireNonNull(action, "action cannot be null");
        State state = stateForMutation();
        state.projectionDepth++;
        try {
            action.run();
        } finally {
            state.projectionDepth--;
            cleanup(state);
        }
    }

    /**
     * Same scoping as runBridgeProjection, but it returns the supplier's value; the counter is
     * still restored if the supplier throws.
     */
    public static <T> T callBridgeProjection(Supplier<T> action) {
        Objects.requireNonNull(action, "action cannot be null");
        State state = stateForMutation();
        state.projectionDepth++;
        try {
            return action.get();
        } finally {
            state.projectionDepth--;
            cleanup(state);
        }
    }

    public static void runLifecycleNormalization(Runnable action) {
        Objects.requireNonNull(action, "action cannot be null");
        State state = stateForMutation();
        state.lifecycleDepth++;
        try {
            action.run();
        } finally {
            state.lifecycleDepth--;
            cleanup(state);
        }
    }

    private static State stateForMutation() {
        State state = STATE.get();
        if (state == null) {
            state = new State();
            STATE.set(state);
        }
        return state;
    }

    /**
     * Removing the entry when both depths are zero means no State stays on the thread after the
     * outermost scope exits, and the next scope starts from a fresh one.
     */
    private static void cleanup(State state) {
        if (state.projectionDepth == 0 && state.lifecycleDepth == 0) {
            STATE.remove();
        }
    }

    private static final class State {
        private int projectionDepth;
        private int lifecycleDepth;
    }
}
