/*
 * Hooks the end of the solocraft world-rules entity-join handler so that Mobs joining a level are
 * passed to the shared-world reconciler after those rules have run. As a TAIL injection,
 * reconciliation sees whatever the handler already set. Setting require = 1 makes mixin
 * application fail if the handler method is absent.
 */
package com.ixberix.tensuraleveling.mixin.slr;

import com.ixberix.tensuraleveling.system6.SharedWorldExistenceReconciler;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.solocraft.util.SoloLevelingWorldRulesManager;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = SoloLevelingWorldRulesManager.class, remap = false)
public abstract class SoloLevelingWorldRulesManagerSharedWorldMixin {

    @Inject(method = "onEntityJoin(Lnet/neoforged/neoforge/event/entity/EntityJoinLevelEvent;)V",
            at = @At("TAIL"),
            require = 1,
            remap = false)
    private static void tensuraLeveling$reconcileAfterWorldRules(EntityJoinLevelEvent event, CallbackInfo ci) {
        Entity entity = event.getEntity();
        if (entity instanceof Mob mob) {
            SharedWorldExistenceReconciler.reconcile(mob);
        }
    }
}
