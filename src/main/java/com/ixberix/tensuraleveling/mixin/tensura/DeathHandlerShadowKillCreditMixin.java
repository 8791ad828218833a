/*
 * Post-processes the entity that Tensura's getEntityGainingEP picks to receive EP from a death.
 * The native pick and the damage source are passed to SlrShadowKillCredit.resolveRecipient, and a
 * different result replaces the return value.
 */
package com.ixberix.tensuraleveling.mixin.tensura;

import com.ixberix.tensuraleveling.system6.SlrShadowKillCredit;

import io.github.manasmods.tensura.handler.DeathHandler;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = DeathHandler.class, remap = false)
public abstract class DeathHandlerShadowKillCreditMixin {

    @Inject(method = "getEntityGainingEP(Lnet/minecraft/world/entity/LivingEntity;Lnet/minecraft/world/damagesource/DamageSource;)Lnet/minecraft/world/entity/LivingEntity;",
            at = @At("RETURN"),
            cancellable = true,
            require = 1,
            remap = false)
    private static void tensuraLeveling$resolveOwnedSlrShadow(
            LivingEntity target,
            DamageSource source,
            CallbackInfoReturnable<LivingEntity> cir) {
        LivingEntity nativeRecipient = cir.getReturnValue();
        LivingEntity resolvedRecipient = SlrShadowKillCredit.resolveRecipient(nativeRecipient, source);
        // This is an identity comparison, so the return value is overwritten only when the
        // resolver yields a different object; an unchanged recipient leaves the native result in
        // place.
        if (resolvedRecipient != nativeRecipient) {
            cir.setReturnValue(resolvedRecipient);
        }
    }
}
