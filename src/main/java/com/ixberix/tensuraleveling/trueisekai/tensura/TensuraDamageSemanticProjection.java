/*
 * Answers Tensura's magic, physical, fire, lightning, water and light checks for a damage source
 * with a three-state Boolean. An explicit TrueIsekai verdict for the matching key is returned as
 * is. Otherwise Tensura's own check is applied to a distinct parent source, and in any other case
 * the result is null, meaning no override.
 */
package com.ixberix.tensuraleveling.trueisekai.tensura;

import com.ixberix.tensuraleveling.trueisekai.TrueIsekaiKeys;
import com.ixberix.tensuraleveling.trueisekai.combat.TrueIsekaiDamageResolver;

import io.github.manasmods.tensura.damage.TensuraDamageHelper;

import java.util.Optional;
import java.util.function.Function;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageSource;

/** Tensura override providers that consume TrueIsekai damage intent. */
public final class TensuraDamageSemanticProjection {
    private TensuraDamageSemanticProjection() {
    }

    /**
     * Every public method here is the same call to resolve, differing only in the key and in the
     * Tensura predicate used as the fallback.
     */
    public static Boolean magicOverride(DamageSource source) {
        return resolve(source, TrueIsekaiKeys.MAGIC_DAMAGE, TensuraDamageHelper::isTensuraMagic);
    }

    public static Boolean physicalOverride(DamageSource source) {
        return resolve(source, TrueIsekaiKeys.PHYSICAL_DAMAGE, TensuraDamageHelper::isPhysicalAttack);
    }

    public static Boolean fireOverride(DamageSource source) {
        return resolve(source, TrueIsekaiKeys.FIRE_DAMAGE, TensuraDamageHelper::isFireDamage);
    }

    public static Boolean lightningOverride(DamageSource source) {
        return resolve(source, TrueIsekaiKeys.LIGHTNING_DAMAGE, TensuraDamageHelper::isLightningDamage);
    }

    public static Boolean waterOverride(DamageSource source) {
        return resolve(source, TrueIsekaiKeys.WATER_DAMAGE, TensuraDamageHelper::isWaterDamage);
    }

    public static Boolean lightOverride(DamageSource source) {
        return resolve(source, TrueIsekaiKeys.LIGHT_DAMAGE, TensuraDamageHelper::isLightDamage);
    }

    /**
     * An explicit TrueIsekai verdict wins. Otherwise, when the source deals through a distinct
     * parent source, Tensura's native classification of that parent is the answer; else null.
     */
    private static Boolean resolve(DamageSource source, ResourceLocation key, Function<DamageSource, Boolean> nativeCheck) {
        // An explicit verdict, whether true or false, ends the search, and the parent is never
        // consulted.
        Optional<Boolean> explicit = TrueIsekaiDamageResolver.explicit(source, key);
        if (explicit.isPresent()) {
            return explicit.get();
        }
        DamageSource parent = TrueIsekaiDamageResolver.parentSource(source);
        // A parent identical to the source counts as no parent. The result stays null rather than
        // rerunning the native check on the same source.
        if (parent != null && parent != source) {
            return nativeCheck.apply(parent);
        }
        return null;
    }
}
