/*
 * Lets SLR damage semantics decide six of Tensura's damage-category tests before their own bodies
 * run. Each hook asks the projection for an override: a non-null Boolean becomes the method's
 * return value and cancels the native body, while null leaves the native classification in force.
 * The magic test answered here is the same call whose result the elemental-boost hook later
 * narrows, so that hook sees the projected value.
 */
package com.ixberix.tensuraleveling.mixin.tensura;

import com.ixberix.tensuraleveling.trueisekai.tensura.TensuraDamageSemanticProjection;

import io.github.manasmods.tensura.damage.TensuraDamageHelper;

import net.minecraft.world.damagesource.DamageSource;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = TensuraDamageHelper.class, remap = false)
public abstract class TensuraDamageHelperTrueIsekaiMixin {
    /**
     * Cancellable at HEAD, so setReturnValue ends isTensuraMagic before any native code runs;
     * unlike the lightning, water and light hooks, the magic, physical and fire hooks do not set
     * require = 0.
     */
    @Inject(
            method = "isTensuraMagic(Lnet/minecraft/world/damagesource/DamageSource;)Z",
            at = @At("HEAD"),
            cancellable = true,
            remap = false
    )
    private static void tensuraLeveling$projectMagic(
            DamageSource source,
            CallbackInfoReturnable<Boolean> cir
    ) {
        // A null return means the projection has no opinion for this source; cir stays untouched
        // and Tensura's own check decides.
        Boolean override = TensuraDamageSemanticProjection.magicOverride(source);
        if (override != null) {
            cir.setReturnValue(override);
        }
    }

    @Inject(
            method = "isPhysicalAttack(Lnet/minecraft/world/damagesource/DamageSource;)Z",
            at = @At("HEAD"),
            cancellable = true,
            remap = false
    )
    private static void tensuraLeveling$projectPhysical(
            DamageSource source,
            CallbackInfoReturnable<Boolean> cir
    ) {
        // Same rule as the magic hook: only a non-null value short-circuits isPhysicalAttack.
        Boolean override = TensuraDamageSemanticProjection.physicalOverride(source);
        if (override != null) {
            cir.setReturnValue(override);
        }
    }

    /**
     * require = 0 lets this hook, and the water and light hooks below, go unapplied without
     * failing load when their target method is not found.
     */
    @Inject(
            method = "isLightningDamage(Lnet/minecraft/world/damagesource/DamageSource;)Z",
            at = @At("HEAD"),
            cancellable = true,
            require = 0,
            remap = false
    )
    private static void tensuraLeveling$projectLightning(
            DamageSource source,
            CallbackInfoReturnable<Boolean> cir
    ) {
        Boolean override = TensuraDamageSemanticProjection.lightningOverride(source);
        if (override != null) {
            cir.setReturnValue(override);
        }
    }

    @Inject(
            method = "isWaterDamage(Lnet/minecraft/world/damagesource/DamageSource;)Z",
            at = @At("HEAD"),
            cancellable = true,
            require = 0,
            remap = false
    )
    private static void tensuraLeveling$projectWater(
            DamageSource source,
            CallbackInfoReturnable<Boolean> cir
    ) {
        Boolean override = TensuraDamageSemanticProjection.waterOverride(source);
        if (override != null) {
            cir.setReturnValue(override);
        }
    }

    @Inject(
            method = "isLightDamage(Lnet/minecraft/world/damagesource/DamageSource;)Z",
            at = @At("HEAD"),
            cancellable = true,
            require = 0,
            remap = false
    )
    private static void tensuraLeveling$projectLight(
            DamageSource source,
            CallbackInfoReturnable<Boolean> cir
    ) {
        Boolean override = TensuraDamageSemanticProjection.lightOverride(source);
        if (override != null) {
            cir.setReturnValue(override);
        }
    }

    @Inject(
            method = "isFireDamage(Lnet/minecraft/world/damagesource/DamageSource;)Z",
            at = @At("HEAD"),
            cancellable = true,
            remap = false
    )
    private static void tensuraLeveling$projectFire(
            DamageSource source,
            CallbackInfoReturnable<Boolean> cir
    ) {
        // Fire uses the same null-means-native rule; a false override can declare a source not
        // fire even where Tensura would say it is.
        Boolean override = TensuraDamageSemanticProjection.fireOverride(source);
        if (override != null) {
            cir.setReturnValue(override);
        }
    }
}
