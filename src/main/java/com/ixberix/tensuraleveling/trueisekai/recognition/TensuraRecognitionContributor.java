/*
 * Contributes the Tensura-hostile and world-hostile facts for any entity whose type carries
 * Tensura's hostile-monster tag, and an empty set for every other entity.
 */
package com.ixberix.tensuraleveling.trueisekai.recognition;

import com.ixberix.tensuraleveling.trueisekai.TrueIsekaiKeys;

import io.github.manasmods.tensura.data.TensuraEntityTags;

import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

final class TensuraRecognitionContributor implements TrueIsekaiRecognitionContributor {
    @Override
    public Set<ResourceLocation> contribute(LivingEntity entity) {
        return entity.getType().is(TensuraEntityTags.HOSTILE_MONSTER)
                ? Set.of(TrueIsekaiKeys.TENSURA_HOSTILE, TrueIsekaiKeys.WORLD_HOSTILE) : Set.of();
    }
}
