/*
 * One source of progression facts: given a player and the player's resolved facets, it returns
 * fact ids; a null or empty set adds nothing.
 */
package com.ixberix.tensuraleveling.trueisekai.progression;

import com.ixberix.tensuraleveling.trueisekai.player.TrueIsekaiPlayerFacets;

import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;

@FunctionalInterface
public interface TrueIsekaiProgressionContributor {
    Set<ResourceLocation> contribute(Player player, TrueIsekaiPlayerFacets facets);
}
