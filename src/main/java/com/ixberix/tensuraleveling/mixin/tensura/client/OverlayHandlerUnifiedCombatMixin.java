/*
 * Cancels the target overlay handler's static renderAbilities call at its start, so the
 * selected-ability HUD is not drawn, whenever UnifiedCombatAvailability.allows rejects the
 * client's local player.
 */
package com.ixberix.tensuraleveling.mixin.tensura.client;

import com.ixberix.tensuraleveling.system5.UnifiedCombatAvailability;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(
        targets = "io.github.manasmods.tensura.handler.client.OverlayHandler",
        remap = false
)
public abstract class OverlayHandlerUnifiedCombatMixin {
    @Inject(
            method = "renderAbilities()V",
            at = @At("HEAD"),
            cancellable = true,
            remap = false
    )
    private static void tensuraleveling$gateSelectedAbilityHud(CallbackInfo ci) {
        // The local player comes from the client instance on every call and is null while no world
        // is loaded; it is passed to allows unchanged.
        LocalPlayer player = Minecraft.getInstance().player;
        if (!UnifiedCombatAvailability.allows(player)) {
            ci.cancel();
        }
    }
}
