/*
 * Narrows the magic test inside Tensura's elemental boost so that sources the resolver proves are
 * SLR elemental magic count as not magic at that one call site, while the rest of the handler runs
 * as written.
 */
package com.ixberix.tensuraleveling.mixin.tensura;

import com.ixberix.tensuraleveling.trueisekai.combat.TrueIsekaiDamageResolver;
import com.llamalad7.mixinextras.injector.ModifyExpressionValue;

import io.github.manasmods.tensura.handler.DamagingHandler;

import net.minecraft.world.damagesource.DamageSource;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

@Mixin(value = DamagingHandler.class, remap = false)
public abstract class DamagingHandlerElementalMagicTrueIsekaiMixin {
    @ModifyExpressionValue(
            method = "applyElementalBoost(Lnet/minecraft/world/damagesource/DamageSource;Lio/github/manasmods/manascore/network/api/util/Changeable;)V",
            at = @At(
                    value = "INVOKE",
                    target = "Lio/github/manasmods/tensura/damage/TensuraDamageHelper;isTensuraMagic(Lnet/minecraft/world/damagesource/DamageSource;)Z"
            ),
            require = 0,
            remap = false
    )
    private static boolean tensuraLeveling$allowSourceProvenElementToNativeConsumer(
            boolean nativeSaysMagic,
            DamageSource damageSource
    ) {
        // True only if the native check says magic and the resolver does not prove elemental
        // magic; with require = 0, a missing call site skips the change without failing load.
        return nativeSaysMagic && !TrueIsekaiDamageResolver.isProvenElementalMagicForBoost(damageSource);
    }
}
