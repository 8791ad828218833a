/*
 * Keeps a per-thread nesting counter. Code run through runAuthorized or callAuthorized sees
 * isAuthorized as true until the outermost of these calls returns, even if the action throws.
 */
package com.ixberix.tensuraleveling.system;

import java.util.Objects;
import java.util.function.Supplier;

/**
 * Tracks authorized bridge-managed ownership mutations for the current thread.
 */
public final class SystemBridgeContext {
    /**
     * Depth of nested authorized calls on this thread; withInitial makes each new thread start at
     * 0.
     */
    private static final ThreadLocal<Integer> DEPTH = ThreadLocal.withInitial(() -> 0);

    public static boolean isAuthorized() {
        return DEPTH.get() > 0;
    }

    public static void runAuthorized(Runnable action) {
        Objects.requireNonNull(action, "action cannot be null");
        enter();
        try {
            action.run();
        } finally {
            // Running in finally means a throwing action cannot leave the thread authorized.
            exit();
        }
    }

    public static <T> T callAuthorized(Supplier<T> action) {
        Objects.requireNonNull(action, "action cannot be null");
        enter();
        try {
            return action.get();
        } finally {
            exit();
        }
    }

    private static void enter() {
        DEPTH.set(DEPTH.get() + 1);
    }

    private static void exit() {
        int current = DEPTH.get() - 1;
        // Once the outermost scope exits, the thread-local entry is removed instead of being set
        // to 0.
        if (current <= 0) {
            DEPTH.remove();
        } else {
            DEPTH.set(current);
        }
    }

    private SystemBridgeContext() {
    }
}
