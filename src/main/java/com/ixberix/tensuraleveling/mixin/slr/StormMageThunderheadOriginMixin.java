/*
 * Passes the MageCombatHelper.hurt calls in the strike and finalBurst methods of
 * StormMageSpellManager's inner ThunderheadState class through StormMageNativeOriginBridge. It
 * hands the bridge the world, caster, target, damage and the wrapped call, and returns the
 * bridge's boolean to the caller in place of hurt's result.
 */
package com.ixberix.tensuraleveling.mixin.slr;

import com.ixberix.tensuraleveling.trueisekai.combat.StormMageNativeOriginBridge;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

@Mixin(targets = "net.solocraft.util.StormMageSpellManager$ThunderheadState", remap = false)
public abstract class StormMageThunderheadOriginMixin {
    /**
     * One wrapper covers both listed descriptors. finalBurst's extra StormState and List
     * parameters only affect matching, not the arguments of the wrapped hurt call.
     */
    @WrapOperation(
            method = {
                    "strike(Lnet/minecraft/world/entity/Entity;Z)V",
                    "finalBurst(Lnet/minecraft/world/entity/Entity;"
                            + "Lnet/solocraft/util/StormMageSpellManager$StormState;"
                            + "Ljava/util/List;)V"
            },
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
        // The wrapper is not static, since strike and finalBurst are instance methods of
        // ThunderheadState.
        return StormMageNativeOriginBridge.call(
                world, caster, target, damage, original);
    }
}
