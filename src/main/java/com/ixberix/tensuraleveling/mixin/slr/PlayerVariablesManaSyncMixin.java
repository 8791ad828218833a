/*
 * Runs ManaAuthorityRuntime.beforeSlrSync with the player variables and the entity at the head of
 * Solo Leveling's syncPlayerVariables, so the mana runtime acts before any of those variables are
 * sent.
 */
package com.ixberix.tensuraleveling.mixin.slr;

import com.ixberix.tensuraleveling.mana.ManaAuthorityRuntime;

import net.minecraft.world.entity.Entity;
import net.solocraft.network.SololevelingModVariables;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = SololevelingModVariables.PlayerVariables.class, remap = false)
public abstract class PlayerVariablesManaSyncMixin {
    @Inject(method = "syncPlayerVariables(Lnet/minecraft/world/entity/Entity;)V", at = @At("HEAD"), remap = false)
    private void tensuraleveling$commitManaWrite(Entity entity, CallbackInfo ci) {
        // The cast through Object lets the mixin class stand for the PlayerVariables instance it
        // is woven into.
        ManaAuthorityRuntime.beforeSlrSync((SololevelingModVariables.PlayerVariables) (Object) this, entity);
    }
}
