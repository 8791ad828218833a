/*
 * Assembles a player's full identity. Facets are resolved first because the progression resolver
 * takes them as input, while entity semantics and context are resolved straight from the player. A
 * null player gives empty facets and the empty entity semantics.
 */
package com.ixberix.tensuraleveling.trueisekai.player;

import com.ixberix.tensuraleveling.trueisekai.context.TrueIsekaiContextResolver;
import com.ixberix.tensuraleveling.trueisekai.ontology.TrueIsekaiEntityResolver;
import com.ixberix.tensuraleveling.trueisekai.progression.TrueIsekaiProgressionResolver;

import net.minecraft.world.entity.player.Player;

public final class TrueIsekaiPlayerIdentityResolver {
    private TrueIsekaiPlayerIdentityResolver() {
    }

    public static TrueIsekaiPlayerIdentity resolve(Player player) {
        TrueIsekaiPlayerFacets facets = TrueIsekaiPlayerFacetResolver.resolveAll(player);
        return new TrueIsekaiPlayerIdentity(
                facets,
                TrueIsekaiProgressionResolver.resolve(player, facets),
                TrueIsekaiEntityResolver.resolve(player),
                TrueIsekaiContextResolver.resolve(player));
    }
}
