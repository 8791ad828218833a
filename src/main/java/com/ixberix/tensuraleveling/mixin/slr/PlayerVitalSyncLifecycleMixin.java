/*
 * Sends the player-variable sync in PlayerVitalSync's after-respawn restore lambda through
 * ManaBridgeContext's lifecycle normalization instead of a direct call.
 */
package com.ixberix.tensuraleveling.mixin.slr;

import com.ixberix.tensuraleveling.mana.ManaBridgeContext;

import net.minecraft.world.entity.Entity;
import net.solocraft.network.SololevelingModVariables;
import net.solocraft.util.PlayerVitalSync;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(value = PlayerVitalSync.class, remap = false)
public abstract class PlayerVitalSyncLifecycleMixin {
    /**
     * The lambda's own parameter is a ServerPlayer, but the handler takes Entity because it
     * mirrors syncPlayerVariables' parameter type. The original call is handed on as a Runnable to
     * runLifecycleNormalization.
     */
    @Redirect(
        method = "lambda$restoreAfterRespawn$1(Lnet/minecraft/server/level/ServerPlayer;Lnet/solocraft/network/SololevelingModVariables$PlayerVariables;)V",
        at = @At(value = "INVOKE", target = "Lnet/solocraft/network/SololevelingModVariables$PlayerVariables;syncPlayerVariables(Lnet/minecraft/world/entity/Entity;)V", remap = false),
        remap = false
    )
    private static void tensuraleveling$normalizeLifecycleSync(
        SololevelingModVariables.PlayerVariables variables,
        Entity entity
    ) {
        ManaBridgeContext.runLifecycleNormalization(() -> variables.syncPlayerVariables(entity));
    }
}
