/*
 * Caches the compiled shop together with a generation counter. catalogue() compiles lazily, using
 * double-checked locking on the volatile field. invalidate() clears the cache and increments the
 * generation, so the next call recompiles with the new number.
 */
package com.ixberix.tladdons.shop;

import java.util.concurrent.atomic.AtomicLong;

/** Lazily compiles the immutable shop. */
public final class ShopRuntime {
    private static final AtomicLong GENERATION = new AtomicLong(1L);
    private static volatile CompiledShop compiled;

    private ShopRuntime() {
    }

    public static CompiledShop catalogue() {
        CompiledShop current = compiled;
        if (current != null) return current;
        synchronized (ShopRuntime.class) {
            if (compiled == null) {
                compiled = ShopCompiler.compile(GENERATION.get());
            }
            return compiled;
        }
    }

    public static long generation() {
        return GENERATION.get();
    }

    /**
     * Call from the server tag-update lifecycle.
     */
    public static synchronized void invalidate() {
        compiled = null;
        GENERATION.incrementAndGet();
    }
}
