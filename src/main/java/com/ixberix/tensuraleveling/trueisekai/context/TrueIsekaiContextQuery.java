/*
 * Inputs for context contributors; the resolver may leave level, entity or dimension id null.
 */
package com.ixberix.tensuraleveling.trueisekai.context;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public record TrueIsekaiContextQuery(Level level, Entity entity, ResourceLocation dimensionId) {
}
