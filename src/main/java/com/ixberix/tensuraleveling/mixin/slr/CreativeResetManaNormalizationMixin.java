/*
 * Stops the creative reset from overwriting MP and Mana with the sentinel. Each redirect gets the
 * PlayerVariables object and the value the lambda meant to store. It writes the value only when it
 * is not exactly 1.0e6, and otherwise leaves the field's previous value in place.
 */
package com.ixberix.tensuraleveling.mixin.slr;

import net.solocraft.network.SololevelingModVariables;
import net.solocraft.procedures.CreativeResetProcedure;

import org.objectweb.asm.Opcodes;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(value = CreativeResetProcedure.class, remap = false)
public abstract class CreativeResetManaNormalizationMixin {
    // Value written by the creative reset; such writes are skipped so the projected mana stays.
    private static final double CREATIVE_SENTINEL = 1.0e6;

    /**
     * With no ordinal, every MP write in the lambda goes through this handler, which is static
     * because the target lambda is static.
     */
    @Redirect(
        method = "lambda$execute$0(Lnet/minecraft/world/entity/Entity;Lnet/solocraft/network/SololevelingModVariables$PlayerVariables;)V",
        at = @At(value = "FIELD", target = "Lnet/solocraft/network/SololevelingModVariables$PlayerVariables;MP:D", opcode = Opcodes.PUTFIELD, remap = false),
        remap = false
    )
    private static void tensuraleveling$keepCreativeMpProjected(SololevelingModVariables.PlayerVariables variables, double value) {
        // Exact double comparison: 1.0e6 is skipped, while 999999.0 is stored.
        if (value != CREATIVE_SENTINEL) {
            variables.MP = value;
        }
    }

    @Redirect(
        method = "lambda$execute$0(Lnet/minecraft/world/entity/Entity;Lnet/solocraft/network/SololevelingModVariables$PlayerVariables;)V",
        at = @At(value = "FIELD", target = "Lnet/solocraft/network/SololevelingModVariables$PlayerVariables;Mana:D", opcode = Opcodes.PUTFIELD, remap = false),
        remap = false
    )
    private static void tensuraleveling$keepCreativeManaProjected(SololevelingModVariables.PlayerVariables variables, double value) {
        if (value != CREATIVE_SENTINEL) {
            variables.Mana = value;
        }
    }
}
