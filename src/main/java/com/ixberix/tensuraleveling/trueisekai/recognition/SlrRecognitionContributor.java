/*
 * Tags a living entity as both an SLR world enemy and world-hostile when it is a Mob that the
 * world-enemy eligibility check accepts. Any other entity gets an empty set.
 */
package com.ixberix.tensuraleveling.trueisekai.recognition;

import com.ixberix.tensuraleveling.system6.SlrWorldEnemyEligibility;
import com.ixberix.tensuraleveling.trueisekai.TrueIsekaiKeys;

import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

final class SlrRecognitionContributor implements TrueIsekaiRecognitionContributor {
    @Override
    public Set<ResourceLocation> contribute(LivingEntity entity) {
        return entity instanceof Mob mob && SlrWorldEnemyEligibility.isEligible(mob)
                ? Set.of(TrueIsekaiKeys.SLR_WORLD_ENEMY, TrueIsekaiKeys.WORLD_HOSTILE) : Set.of();
    }
}
