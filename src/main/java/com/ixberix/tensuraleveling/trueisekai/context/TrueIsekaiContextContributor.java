/*
 * Single-method hook returning the context keys one source adds for a query.
 */
package com.ixberix.tensuraleveling.trueisekai.context;

import java.util.Set;

import net.minecraft.resources.ResourceLocation;

@FunctionalInterface
public interface TrueIsekaiContextContributor {
    Set<ResourceLocation> contribute(TrueIsekaiContextQuery query);
}
