/*
 * Routes the player-variable sync in the MP rejoin-reset lambda through ManaBridgeContext's
 * lifecycle normalization rather than calling it straight away.
 */
package com.ixberix.tensuraleveling.mixin.slr;

import com.ixberix.tensuraleveling.mana.ManaBridgeContext;

import net.minecraft.world.entity.Entity;
import net.solocraft.network.SololevelingModVariables;
import net.solocraft.procedures.MPRejoinResetProcedure;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(value = MPRejoinResetProcedure.class, remap = false)
public abstract class MPRejoinResetLifecycleMixin {
    /**
     * The redirect matches the syncPlayerVariables call inside the lambda. The handler receives
     * its PlayerVariables receiver and Entity argument and passes the unchanged call as a Runnable
     * to runLifecycleNormalization, which controls its execution.
     */
    @Redirect(
        method = "lambda$execute$0(DLnet/minecraft/world/entity/Entity;Lnet/solocraft/network/SololevelingModVariables$PlayerVariables;)V",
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
