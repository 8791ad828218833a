/*
 * Reroutes the MageCombatHelper.hurt call inside FireMageSpellManager.blast through
 * FireMageNativeOriginBridge. The bridge receives the same world, caster, target and damage plus
 * the wrapped call, and its boolean replaces hurt's result inside blast.
 */
package com.ixberix.tensuraleveling.mixin.slr;

import com.ixberix.tensuraleveling.trueisekai.combat.FireMageNativeOriginBridge;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

/**
 * The target class is named by string with remap off, so it need not be on the compile path and
 * its member names are used exactly as written.
 */
@Mixin(targets = "net.solocraft.util.FireMageSpellManager", remap = false)
public abstract class FireMageBlastOriginMixin {
    /**
     * require = 0 lets the game load without error if blast or the hurt call inside it is not
     * found; nothing is wrapped in that case.
     */
    @WrapOperation(
            method = "blast(Lnet/minecraft/server/level/ServerLevel;"
                    + "Lnet/minecraft/world/entity/Entity;Lnet/minecraft/world/phys/Vec3;"
                    + "DFIZ)V",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/solocraft/util/MageCombatHelper;hurt("
                            + "Lnet/minecraft/world/level/LevelAccessor;"
                            + "Lnet/minecraft/world/entity/Entity;"
                            + "Lnet/minecraft/world/entity/Entity;F)Z"),
            require = 0,
            remap = false)
    private static boolean tensuraLeveling$preserveFireMageOrigin(
            LevelAccessor world, Entity caster, Entity target, float damage,
            Operation<Boolean> original) {
        return FireMageNativeOriginBridge.call(world, caster, target, damage, original);
    }
}
