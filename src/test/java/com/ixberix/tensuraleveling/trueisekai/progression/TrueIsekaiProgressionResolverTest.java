/*
 * Checks that TrueIsekaiProgressionResolver turns a player's Tensura facet into progression facts.
 * A facet with its second and third flags set yields exactly the demon lord seed and true demon
 * lord facts, and null facets yield an empty set.
 */
package com.ixberix.tensuraleveling.trueisekai.progression;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ixberix.tensuraleveling.trueisekai.TrueIsekaiKeys;
import com.ixberix.tensuraleveling.trueisekai.player.TensuraPlayerFacet;
import com.ixberix.tensuraleveling.trueisekai.player.TrueIsekaiPlayerFacets;

import java.util.Map;
import java.util.Set;

import net.minecraft.world.entity.player.Player;
import org.junit.jupiter.api.Test;

class TrueIsekaiProgressionResolverTest {
    @Test
    void tensuraFacetGainsBecomeProgressionFacts() {
        TrueIsekaiPlayerFacets facets = new TrueIsekaiPlayerFacets(Map.of(TrueIsekaiKeys.TENSURA_PLAYER_FACET,
                new TensuraPlayerFacet(null, true, true, false, false, false)));

        assertEquals(Set.of(TrueIsekaiKeys.TENSURA_DEMON_LORD_SEED, TrueIsekaiKeys.TENSURA_TRUE_DEMON_LORD),
                TrueIsekaiProgressionResolver.resolve(new Player(), facets).facts());
        assertEquals(Set.of(), TrueIsekaiProgressionResolver.resolve(new Player(), null).facts());
    }
}
