/*
 * Applies the same rerouting as the blast mixin to the MageCombatHelper.hurt calls inside the tick
 * method of FireMageSpellManager's inner CremationCast class, so these hits also pass through
 * FireMageNativeOriginBridge.
 */
package com.ixberix.tensuraleveling.mixin.slr;

import com.ixberix.tensuraleveling.trueisekai.combat.FireMageNativeOriginBridge;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

@Mixin(targets = "net.solocraft.util.FireMageSpellManager$CremationCast", remap = false)
public abstract class FireMageCremationOriginMixin {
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
    private boolean tensuraLeveling$preserveFireMageOrigin(
            LevelAccessor world, Entity caster, Entity target, float damage,
            Operation<Boolean> original) {
        // This wrapper is an instance method, unlike the static one for blast, because tick is an
        // instance method of CremationCast; with require = 0, a missing match is skipped.
        return FireMageNativeOriginBridge.call(world, caster, target, damage, original);
    }
}
