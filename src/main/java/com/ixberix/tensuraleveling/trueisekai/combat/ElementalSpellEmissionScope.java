/*
 * Per-thread marker that names the ability and element whose spell is currently emitting damage.
 * Callers enter, run the spell, then restore, so scopes can nest.
 */
package com.ixberix.tensuraleveling.trueisekai.combat;

import net.minecraft.resources.ResourceLocation;

public final class ElementalSpellEmissionScope {
    public record Emission(ResourceLocation producingAbilityId, ResourceLocation elementSemantic) {
    }

    private static final ThreadLocal<Emission> CURRENT = new ThreadLocal<>();

    private ElementalSpellEmissionScope() {
    }

    /**
     * Returns the emission it replaced, which may be null. The caller must hand that value back to
     * restore afterwards.
     */
    public static Emission enter(ResourceLocation producer, ResourceLocation element) {
        Emission previous = CURRENT.get();
        CURRENT.set(new Emission(producer, element));
        return previous;
    }

    public static Emission current() {
        return CURRENT.get();
    }

    public static ResourceLocation currentProducer() {
        Emission emission = CURRENT.get();
        return emission == null ? null : emission.producingAbilityId();
    }

    /**
     * A null previous means there is no outer scope, so the slot is cleared instead of keeping a
     * stale emission on the thread.
     */
    public static void restore(Emission previous) {
        if (previous == null) {
            CURRENT.remove();
        } else {
            CURRENT.set(previous);
        }
    }
}
