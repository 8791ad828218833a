/*
 * Sends the MageCombatHelper.hurt calls made by StormMageSpellManager's castThunderclap and
 * castChain through StormMageNativeOriginBridge, the same bridge the echo and thunderhead mixins
 * use, so hits from all these paths are handled by one shared routine. The bridge gets the
 * original arguments and the wrapped call, and its boolean is returned to the cast in place of
 * hurt's own result.
 */
package com.ixberix.tensuraleveling.mixin.slr;

import com.ixberix.tensuraleveling.trueisekai.combat.StormMageNativeOriginBridge;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

@Mixin(targets = "net.solocraft.util.StormMageSpellManager", remap = false)
public abstract class StormMagePrimaryOriginMixin {
    /**
     * Both method descriptors are listed so one wrapper covers both casts; with require = 0, a
     * descriptor that matches nothing is skipped without an error.
     */
    @WrapOperation(
            method = {
                    "castThunderclap(Lnet/minecraft/server/level/ServerLevel;"
                            + "Lnet/minecraft/world/entity/Entity;IF"
                            + "Lnet/solocraft/util/StormMageSpellManager$StormState;Z)Z",
                    "castChain(Lnet/minecraft/server/level/ServerLevel;"
                            + "Lnet/minecraft/world/entity/Entity;IF"
                            + "Lnet/solocraft/util/StormMageSpellManager$StormState;"
                            + "Lnet/minecraft/world/entity/LivingEntity;Z)Z"
            },
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/solocraft/util/MageCombatHelper;hurt("
                            + "Lnet/minecraft/world/level/LevelAccessor;"
                            + "Lnet/minecraft/world/entity/Entity;"
                            + "Lnet/minecraft/world/entity/Entity;F)Z"),
            require = 0,
            remap = false)
    private static boolean tensuraLeveling$declareAuthenticStormHit(
            LevelAccessor world, Entity caster, Entity target, float damage,
            Operation<Boolean> original) {
        // The wrapper is static because the wrapped cast methods are static, and Mixin requires
        // the handler to match.
        return StormMageNativeOriginBridge.call(
                world, caster, target, damage, original);
    }
}
