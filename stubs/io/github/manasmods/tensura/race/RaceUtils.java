// Stand-in for Tensura's RaceUtils: spiritual checks and the physical attack multiplier against spiritual bodies.
package io.github.manasmods.tensura.race;

import io.github.manasmods.tensura.storage.TensuraStorages;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;

public class RaceUtils {
    public static boolean isSpiritual(LivingEntity entity) {
        return TensuraStorages.getExistenceFrom(entity).isSpiritualForm();
    }

    /** How much of a physical attack reaches a spiritual body: all of it from a spiritual attacker, none otherwise. */
    public static float getPhysicalAttackInputMultiplier(DamageSource source) {
        return source.getEntity() instanceof LivingEntity attacker && isSpiritual(attacker) ? 1.0F : 0.0F;
    }
}
