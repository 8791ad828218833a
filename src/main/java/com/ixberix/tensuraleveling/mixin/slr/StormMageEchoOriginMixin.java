/*
 * Reroutes the MageCombatHelper.hurt calls in the tick method of StormMageSpellManager's inner
 * EchoCast class through StormMageNativeOriginBridge. The bridge gets the world, caster, target,
 * damage and the wrapped call, and tick sees its result as hurt's result.
 */
package com.ixberix.tensuraleveling.mixin.slr;

import com.ixberix.tensuraleveling.trueisekai.combat.StormMageNativeOriginBridge;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

@Mixin(targets = "net.solocraft.util.StormMageSpellManager$EchoCast", remap = false)
public abstract class StormMageEchoOriginMixin {
    /**
     * require = 0 skips this wrapper without an error if tick or the hurt call inside it is not
     * present.
     */
    @WrapOperation(
            method = "tick()Z",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/solocraft/util/MageCombatHelper;hurt("
                            + "Lnet/minecraft/world/level/LevelAccessor;"
                            + "Lnet/minecraft/world/entity/Entity;"
                            + "Lnet/minecraft/world/entity/Entity;F)Z"),
            require = 0,
            remap = false)
    private boolean tensuraLeveling$declareAuthenticStormHit(
            LevelAccessor world, Entity caster, Entity target, float damage,
            Operation<Boolean> original) {
        // This is an instance method because tick belongs to an EchoCast instance.
        return StormMageNativeOriginBridge.call(
                world, caster, target, damage, original);
    }
}
