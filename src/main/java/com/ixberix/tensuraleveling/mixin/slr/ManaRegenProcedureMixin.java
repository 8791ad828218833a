/*
 * Intercepts the first MP field write in ManaRegenProcedure.execute. The proposed regenerated mana
 * and the event's entity go to ManaAuthorityRuntime.captureFlow instead of being stored.
 */
package com.ixberix.tensuraleveling.mixin.slr;

import com.ixberix.tensuraleveling.mana.ManaAuthorityRuntime;

import net.minecraft.world.entity.Entity;
import net.neoforged.bus.api.Event;
import net.solocraft.network.SololevelingModVariables;
import net.solocraft.procedures.ManaRegenProcedure;

import org.objectweb.asm.Opcodes;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(value = ManaRegenProcedure.class, remap = false)
public abstract class ManaRegenProcedureMixin {
    /**
     * Ordinal 0 affects only the first PUTFIELD to MP in execute; any later writes to that field
     * are not redirected.
     */
    @Redirect(method = "execute(Lnet/neoforged/bus/api/Event;Lnet/minecraft/world/entity/Entity;)V",
        at = @At(value = "FIELD", opcode = Opcodes.PUTFIELD,
            target = "Lnet/solocraft/network/SololevelingModVariables$PlayerVariables;MP:D",
            ordinal = 0, remap = false),
        remap = false)
    private static void tensuraleveling$capturePassiveManaFlow(SololevelingModVariables.PlayerVariables variables,
                                                               double proposedMp, Event event, Entity entity) {
        // The entity is execute's second argument, passed to the handler after the redirected
        // field-write arguments.
        ManaAuthorityRuntime.captureFlow(variables, entity, proposedMp);
    }
}
