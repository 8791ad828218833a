/*
 * Runs at the start of ManaScore's server-side handling of a skill activation request. It cancels
 * the handler only when the request is classified as a selected-slot request and unified combat is
 * not available to the sender. Every other request passes through untouched.
 */
package com.ixberix.tensuraleveling.mixin.manascore;

import com.ixberix.tensuraleveling.system5.SelectedSlotActivationClassifier;
import com.ixberix.tensuraleveling.system5.UnifiedCombatAvailability;

import dev.architectury.networking.NetworkManager;

import io.github.manasmods.manascore.skill.impl.network.c2s.RequestSkillActivationPacket;

import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(targets = "io.github.manasmods.manascore.skill.impl.network.c2s.RequestSkillActivationPacket", remap = false)
public abstract class SkillCastPacketUnifiedCombatMixin {

    @Inject(method = "handle(Ldev/architectury/networking/NetworkManager$PacketContext;)V", at = @At("HEAD"), cancellable = true, remap = false)
    private void tensuraleveling$gateSelectedSlotActivation(NetworkManager.PacketContext context, CallbackInfo ci) {
        Player player = context.getPlayer();
        // The cast through Object is needed because the mixin class is not the packet type at
        // compile time; at runtime this is the packet instance.
        RequestSkillActivationPacket packet = (RequestSkillActivationPacket) (Object) this;
        if (!SelectedSlotActivationClassifier.isSelectedSlotRequest(
                player,
                packet.keyNumber(),
                packet.skillId(),
                packet.mode()
        )) {
            // A request that is not a selected-slot request is handled exactly as before.
            return;
        }
        if (!UnifiedCombatAvailability.allows(player)) {
            // Cancelling at HEAD skips the whole original handler, so the activation never runs
            // for this request.
            ci.cancel();
        }
    }
}
