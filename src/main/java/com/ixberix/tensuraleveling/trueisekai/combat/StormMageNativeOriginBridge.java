/*
 * Wraps a storm mage damage call so that, for its whole duration, the current thread's emission
 * scope names the storm mage producer and the lightning element. The caller's arguments and result
 * pass through unchanged.
 */
package com.ixberix.tensuraleveling.trueisekai.combat;

import com.ixberix.tensuraleveling.trueisekai.TrueIsekaiKeys;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

/**
 * Ability-entry bridge. Runs the wrapped call inside a lightning emission scope for the SLR storm mage producer.
 */
public final class StormMageNativeOriginBridge {
    private static final ResourceLocation PRODUCER =
            ResourceLocation.fromNamespaceAndPath("sololeveling", "storm_mage_spell_manager");

    private StormMageNativeOriginBridge() {
    }

    public static boolean call(
            LevelAccessor world,
            Entity caster,
            Entity target,
            float amount,
            Operation<Boolean> original) {
        ElementalSpellEmissionScope.Emission prior = ElementalSpellEmissionScope.enter(
                PRODUCER, TrueIsekaiKeys.LIGHTNING_DAMAGE);
        // The finally block puts back the outer emission even when the wrapped call throws, so a
        // nested or later call on this thread never sees a lightning emission left over from this
        // one.
        try {
            return original.call(world, caster, target, amount);
        } finally {
            ElementalSpellEmissionScope.restore(prior);
        }
    }
}
