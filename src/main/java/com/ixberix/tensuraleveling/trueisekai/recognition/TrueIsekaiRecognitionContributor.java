/*
 * Single-method hook that maps a living entity to the recognition fact keys it earns.
 */
package com.ixberix.tensuraleveling.trueisekai.recognition;

import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

@FunctionalInterface
public interface TrueIsekaiRecognitionContributor {
    Set<ResourceLocation> contribute(LivingEntity entity);
}
