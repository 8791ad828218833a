/*
 * Republishes a server player's mana state whenever Tensura's ExistenceStorage changes magicules
 * or EP. Both setters are hooked at return, so the new value is already stored before
 * ManaAuthorityRuntime.refreshAndPublish runs.
 */
package com.ixberix.tensuraleveling.mixin.tensura;

import com.ixberix.tensuraleveling.mana.ManaAuthorityContext;
import com.ixberix.tensuraleveling.mana.ManaAuthorityRuntime;

import io.github.manasmods.tensura.storage.ep.ExistenceStorage;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = ExistenceStorage.class, remap = false)
public abstract class ExistenceStorageManaProjectionMixin {

    @Shadow
    protected abstract LivingEntity getOwner();

    @Inject(method = {"setMagicule(D)V", "setEP(D)V"}, at = @At("RETURN"), remap = false)
    private void tensuraleveling$publishNativeManaChange(double value, CallbackInfo ci) {
        // Changes made by the bridge itself are already published.
        if (ManaAuthorityContext.isActive(ManaAuthorityContext.Mode.BRIDGE_NATIVE_MUTATION)) {
            return;
        }

        LivingEntity owner = getOwner();
        // Only server-side players are published; client-side storages and non-player owners are
        // skipped.
        if (owner instanceof ServerPlayer player) {
            ManaAuthorityRuntime.refreshAndPublish(player);
        }
    }
}
