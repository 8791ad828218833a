/*
 * Replaces the MP field write inside the curse effect's per-player tick lambda. The curse's
 * computed value goes to ManaAuthorityRuntime.captureFlow instead of being stored directly.
 */
package com.ixberix.tensuraleveling.mixin.slr;

import com.ixberix.tensuraleveling.mana.ManaAuthorityRuntime;

import net.minecraft.server.level.ServerPlayer;
import net.solocraft.network.SololevelingModVariables;
import net.solocraft.util.CurseEffectHooks;

import org.objectweb.asm.Opcodes;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(value = CurseEffectHooks.class, remap = false)
public abstract class CurseEffectManaFlowMixin {
    /**
     * The handler receives the field's owner and the new value first, then the lambda's captured
     * player argument.
     */
    @Redirect(
        method = "lambda$tick$0(Lnet/minecraft/server/level/ServerPlayer;Lnet/solocraft/network/SololevelingModVariables$PlayerVariables;)V",
        at = @At(value = "FIELD", opcode = Opcodes.PUTFIELD,
            target = "Lnet/solocraft/network/SololevelingModVariables$PlayerVariables;MP:D", remap = false),
        remap = false)
    private static void tensuraleveling$captureManaRotFlow(SololevelingModVariables.PlayerVariables variables,
                                                           double proposedMp, ServerPlayer player) {
        // Because the PUTFIELD is replaced, MP changes only if captureFlow writes it. The proposed
        // value is passed on unmodified.
        ManaAuthorityRuntime.captureFlow(variables, player, proposedMp);
    }
}
