// Stand-in for Tensura's RaceUtils: the spiritual check; the physical attack multiplier is only a mixin target of the project.
package io.github.manasmods.tensura.race;

import io.github.manasmods.tensura.storage.TensuraStorages;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;

public class RaceUtils {
    public static boolean isSpiritual(LivingEntity entity) {
        return TensuraStorages.getExistenceFrom(entity).isSpiritualForm();
    }

    public static float getPhysicalAttackInputMultiplier(DamageSource source) {
        return 1.0F;
    }
}
