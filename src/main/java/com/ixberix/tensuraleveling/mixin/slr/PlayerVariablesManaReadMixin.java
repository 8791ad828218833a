/*
 * Runs when the player-variables capability lambda returns. If variables are present,
 * ManaAuthorityRuntime.projectForRead is applied to them before the caller receives them.
 */
package com.ixberix.tensuraleveling.mixin.slr;

import com.ixberix.tensuraleveling.mana.ManaAuthorityRuntime;

import java.util.Optional;

import net.minecraft.world.entity.Entity;
import net.solocraft.network.SololevelingModVariables;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = SololevelingModVariables.class, remap = false)
public abstract class PlayerVariablesManaReadMixin {
    @Inject(
        method = "lambda$registerPlayerVariablesCapability$2(Lnet/minecraft/world/entity/Entity;Ljava/lang/Void;)Ljava/util/Optional;",
        at = @At("RETURN"), remap = false)
    private static void tensuraleveling$projectManaAtRead(Entity entity, Void context,
            CallbackInfoReturnable<Optional<SololevelingModVariables.PlayerVariables>> cir) {
        Optional<SololevelingModVariables.PlayerVariables> result = cir.getReturnValue();
        // Guards against a null Optional; an empty Optional triggers nothing. This runs on every
        // capability lookup, not only the first.
        if (result != null) result.ifPresent(variables -> ManaAuthorityRuntime.projectForRead(variables, entity));
    }
}
