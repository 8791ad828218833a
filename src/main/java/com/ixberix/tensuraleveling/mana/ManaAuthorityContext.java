/*
 * Counts, per thread, how many nested scopes of each Mode are open, so that code can ask whether
 * it runs inside a given kind of mana operation. enter raises a counter and returns a Token whose
 * close lowers it, which fits try-with-resources. The thread's map is dropped once every counter
 * is back to zero.
 */
package com.ixberix.tensuraleveling.mana;

import java.util.EnumMap;

public final class ManaAuthorityContext {
    public enum Mode {
        PROJECTION_READ,
        BRIDGE_NATIVE_MUTATION,
        BRIDGE_PROJECTION_PUBLISH,
        EXPLICIT_API_OPERATION
    }

    /**
     * A key that is absent means depth zero.
     */
    private static final ThreadLocal<EnumMap<Mode, Integer>> DEPTHS = ThreadLocal.withInitial(() -> new EnumMap<>(Mode.class));

    private ManaAuthorityContext() {
    }

    public static Token enter(Mode mode) {
        EnumMap<Mode, Integer> depths = DEPTHS.get();
        depths.merge(mode, 1, Integer::sum);
        return new Token(mode);
    }

    public static boolean isActive(Mode mode) {
        return DEPTHS.get().getOrDefault(mode, 0) > 0;
    }

    static int depth(Mode mode) {
        return DEPTHS.get().getOrDefault(mode, 0);
    }

    static void clearCurrentThreadForTests() {
        DEPTHS.remove();
    }

    public static final class Token implements AutoCloseable {
        private final Mode mode;
        private boolean closed;

        private Token(Mode mode) {
            this.mode = mode;
        }

        @Override
        public void close() {
            // A second close is ignored, so each token lowers its mode only once.
            if (closed) {
                return;
            }
            closed = true;
            EnumMap<Mode, Integer> depths = DEPTHS.get();
            int depth = depths.getOrDefault(mode, 0);
            // A depth of one or less removes the key instead of storing zero, which keeps the
            // isEmpty cleanup below accurate.
            if (depth <= 1) {
                depths.remove(mode);
            } else {
                depths.put(mode, depth - 1);
            }
            if (depths.isEmpty()) {
                DEPTHS.remove();
            }
        }
    }
}
