/*
 * Once the dungeon adapter's generic scaling returns, calls
 * SharedWorldExistenceReconciler.reconcile on the scaled mob. The ScalingResult is neither read
 * nor changed. require = 1 makes mixin application fail if the method signature no longer matches.
 */
package com.ixberix.tensuraleveling.mixin.slr;

import com.ixberix.tensuraleveling.system6.SharedWorldExistenceReconciler;

import net.minecraft.world.entity.Mob;
import net.solocraft.dungeon.runtime.DungeonMobLevelAdapter;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = DungeonMobLevelAdapter.class, remap = false)
public abstract class DungeonMobLevelAdapterSharedWorldMixin {
    @Inject(method = "applyGenericScaling(Lnet/minecraft/world/entity/Mob;ILnet/solocraft/dungeon/runtime/DungeonMobLevelAdapter$MobRole;)Lnet/solocraft/dungeon/runtime/DungeonMobLevelAdapter$ScalingResult;",
        at = @At("RETURN"), require = 1, remap = false)
    private static void tensuraLeveling$reconcileAfterGenericScaling(
            Mob mob, int level, DungeonMobLevelAdapter.MobRole role,
            CallbackInfoReturnable<DungeonMobLevelAdapter.ScalingResult> cir) {
        SharedWorldExistenceReconciler.reconcile(mob);
    }
}
