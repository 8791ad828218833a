/*
 * Works out one facet for a player; the facet resolver drops a null result instead of storing it.
 */
package com.ixberix.tensuraleveling.trueisekai.player;

import net.minecraft.world.entity.player.Player;

@FunctionalInterface
public interface TrueIsekaiPlayerFacetProvider {
    TrueIsekaiPlayerFacet resolve(Player player);
}
