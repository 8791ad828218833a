/*
 * Wraps a fire mage damage call so that, for its whole duration, the current thread's emission
 * scope names the fire mage producer and the fire element. The caller's arguments and result pass
 * through unchanged.
 */
package com.ixberix.tensuraleveling.trueisekai.combat;

import com.ixberix.tensuraleveling.trueisekai.TrueIsekaiKeys;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

/**
 * Ability-entry bridge. Runs the wrapped call inside a fire emission scope for the SLR fire mage producer.
 */
public final class FireMageNativeOriginBridge {
    private static final ResourceLocation PRODUCER =
            ResourceLocation.fromNamespaceAndPath("sololeveling", "fire_mage_spell_manager");

    private FireMageNativeOriginBridge() {
    }

    public static boolean call(
            LevelAccessor world,
            Entity caster,
            Entity target,
            float damage,
            Operation<Boolean> original) {
        ElementalSpellEmissionScope.Emission previous = ElementalSpellEmissionScope.enter(
                PRODUCER, TrueIsekaiKeys.FIRE_DAMAGE);
        // The finally block puts back the outer emission even when the wrapped call throws, so a
        // nested or later call on this thread never sees a fire emission left over from this one.
        try {
            return original.call(world, caster, target, damage);
        } finally {
            ElementalSpellEmissionScope.restore(previous);
        }
    }
}
