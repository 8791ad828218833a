/*
 * Wraps the mob-specific EP adjustment inside Tensura's three-argument getEPGain so
 * SharedWorldEpOriginPolicy can decide, per mob, whether that adjustment runs. The policy receives
 * the mob's eligibility from SlrWorldEnemyEligibility and its recorded spawn type. Only a
 * PASS_AS_DEFAULT decision skips the adjustment.
 */
package com.ixberix.tensuraleveling.mixin.tensura;

import com.ixberix.tensuraleveling.system6.SharedWorldEpOriginPolicy;
import com.ixberix.tensuraleveling.system6.SlrWorldEnemyEligibility;

import io.github.manasmods.tensura.storage.TensuraStorages;
import io.github.manasmods.tensura.storage.ep.IExistence;
import io.github.manasmods.tensura.util.EnergyHelper;

import net.minecraft.world.entity.Mob;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(value = EnergyHelper.class, remap = false)
public abstract class EnergyHelperSharedWorldMixin {

    // Lets eligible SLR world enemies bypass the spawn-origin EP adjustment when the policy says so.
    @Redirect(
            method = "getEPGain(Lnet/minecraft/world/entity/LivingEntity;Lnet/minecraft/world/entity/LivingEntity;Z)D",
            at = @At(value = "INVOKE",
                    target = "Lio/github/manasmods/tensura/util/EnergyHelper;getEPGain(Lnet/minecraft/world/entity/Mob;D)D",
                    remap = false),
            require = 1,
            remap = false)
    private static double tensuraLeveling$translateSlrSummonedOrigin(Mob mob, double incomingEp) {
        boolean eligibleSlrWorldEnemy = SlrWorldEnemyEligibility.isEligible(mob);
        IExistence existence = TensuraStorages.getExistenceFrom(mob);
        // A mob with no existence storage cannot be judged by spawn type, so it always gets the
        // native adjustment.
        if (existence != null
                && SharedWorldEpOriginPolicy.decision(eligibleSlrWorldEnemy, existence.getSpawnType())
                == SharedWorldEpOriginPolicy.Decision.PASS_AS_DEFAULT) {
            return incomingEp;
        }
        // Calls the two-argument overload directly, doing exactly what the redirected call would
        // have done. It is not the redirected three-argument method, so no recursion occurs.
        return EnergyHelper.getEPGain(mob, incomingEp);
    }
}
