/*
 * Folds ManaAuthorityRuntime's flow into Tensura's native magicule regeneration and clears that
 * flow when each regen pass ends. The redirect swaps the value of one setMagicule call for the
 * runtime's merged value. The return hook then discards any flow still pending for the entity.
 */
package com.ixberix.tensuraleveling.mixin.tensura;

import com.ixberix.tensuraleveling.mana.ManaAuthorityRuntime;

import io.github.manasmods.tensura.storage.ep.ExistenceStorage;
import io.github.manasmods.tensura.storage.ep.IExistence;

import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = ExistenceStorage.class, remap = false)
public abstract class ExistenceStorageManaRegenMixin {

    // Targets the third setMagicule call in the native regen routine.
    @Redirect(
            method = "handleMagiculeRegen(Lio/github/manasmods/tensura/storage/ep/IExistence;Lnet/minecraft/world/entity/LivingEntity;DD)V",
            at = @At(value = "INVOKE",
                    target = "Lio/github/manasmods/tensura/storage/ep/IExistence;setMagicule(D)V",
                    ordinal = 2,
                    remap = false),
            remap = false)
    private static void tensuraleveling$mergeSlrFlowIntoNativeRegen(
            IExistence existence,
            double proposedMagicules,
            IExistence originalExistence,
            LivingEntity entity,
            double areaMagicules,
            double nativeMaximum) {
        // A redirect handler receives the call's own receiver and argument first, followed by the
        // enclosing method's parameters. That is how the entity and native maximum reach this
        // method. The merged value, not the native proposal, is what gets stored.
        existence.setMagicule(ManaAuthorityRuntime.mergeNativeRegeneration(
                entity,
                proposedMagicules,
                nativeMaximum));
    }

    @Inject(method = "handleMagiculeRegen(Lio/github/manasmods/tensura/storage/ep/IExistence;Lnet/minecraft/world/entity/LivingEntity;DD)V",
            at = @At("RETURN"),
            remap = false)
    private static void tensuraleveling$closeNativeRegenWindow(
            IExistence existence,
            LivingEntity entity,
            double areaMagicules,
            double nativeMaximum,
            CallbackInfo ci) {
        // RETURN matches every return instruction in handleMagiculeRegen, so the flow is discarded
        // even when the method exits before reaching the redirected call.
        ManaAuthorityRuntime.discardPendingFlow(entity);
    }
}
