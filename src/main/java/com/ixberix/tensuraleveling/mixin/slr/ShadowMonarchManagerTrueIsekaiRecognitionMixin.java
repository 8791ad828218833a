/*
 * Widens shadow targeting just before isValidShadowTarget calls MageCombatHelper.isValidTarget. If
 * the recognition resolver reports broad hostility for the target and the helper accepts the
 * shadow and target pair, the method returns true at once. Otherwise the original logic continues
 * unchanged.
 */
package com.ixberix.tensuraleveling.mixin.slr;

import com.ixberix.tensuraleveling.trueisekai.recognition.TrueIsekaiRecognitionResolver;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.solocraft.util.MageCombatHelper;
import net.solocraft.util.ShadowMonarchManager;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = ShadowMonarchManager.class, remap = false)
public abstract class ShadowMonarchManagerTrueIsekaiRecognitionMixin {

    @Inject(
            method = "isValidShadowTarget(Lnet/minecraft/world/entity/LivingEntity;Lnet/minecraft/world/entity/Mob;Lnet/minecraft/world/entity/player/Player;)Z",
            at = @At(value = "INVOKE", target = "Lnet/solocraft/util/MageCombatHelper;isValidTarget(Lnet/minecraft/world/entity/Entity;Lnet/minecraft/world/entity/Entity;)Z"),
            cancellable = true,
            require = 1,
            remap = false
    )
    private static void tensuraLeveling$recognizeCombinedWorldHostile(
            LivingEntity target,
            Mob shadow,
            Player owner,
            CallbackInfoReturnable<Boolean> cir
    ) {
        // Because of short-circuiting, the helper is called here only when the resolver returns
        // true. When this branch is not taken, the original code makes its own call afterwards.
        if (TrueIsekaiRecognitionResolver.extendsShadowBroadHostility(target)
                && MageCombatHelper.isValidTarget(shadow, target)) {
            // setReturnValue on a cancellable callback ends the method with true, skipping its
            // remaining checks.
            cir.setReturnValue(true);
        }
    }
}
