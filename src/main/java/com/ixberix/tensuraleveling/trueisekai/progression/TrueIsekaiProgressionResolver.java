/*
 * Turns a player's resolved facets into a set of progression fact ids. A shared registry holds
 * contributors and comes preloaded with one SLR and one Tensura contributor; more can be added by
 * id. For each resolve, every runtime contributor is asked in turn, and their sets are merged
 * without duplicates into a TrueIsekaiProgressionState. Each built-in contributor reads its own
 * facet and falls back to an empty facet when it is absent.
 */
package com.ixberix.tensuraleveling.trueisekai.progression;

import com.ixberix.tensuraleveling.trueisekai.TrueIsekaiKeys;
import com.ixberix.tensuraleveling.trueisekai.player.SlrPlayerFacet;
import com.ixberix.tensuraleveling.trueisekai.player.TensuraPlayerFacet;
import com.ixberix.tensuraleveling.trueisekai.player.TrueIsekaiPlayerFacetResolver;
import com.ixberix.tensuraleveling.trueisekai.player.TrueIsekaiPlayerFacets;
import com.ixberix.tensuraleveling.trueisekai.spi.TrueIsekaiContributorRegistry;

import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;

public final class TrueIsekaiProgressionResolver {
    /**
     * Registry id of the built-in SLR contributor.
     */
    private static final ResourceLocation SLR_CONTRIBUTOR = ResourceLocation.fromNamespaceAndPath(
            "tensuraleveling",
            "provider/progression/slr"
    );
    private static final ResourceLocation TENSURA_CONTRIBUTOR = ResourceLocation.fromNamespaceAndPath(
            "tensuraleveling",
            "provider/progression/tensura"
    );
    /**
     * Shared across all callers; the "progression" label is passed to the registry.
     */
    private static final TrueIsekaiContributorRegistry<TrueIsekaiProgressionContributor> CONTRIBUTORS =
            new TrueIsekaiContributorRegistry<>("progression");

    static {
        // Runs once when the class loads, so the built-ins are in place before any
        // registerContributor call.
        CONTRIBUTORS.register(SLR_CONTRIBUTOR, TrueIsekaiProgressionResolver::contributeSlr);
        CONTRIBUTORS.register(TENSURA_CONTRIBUTOR, TrueIsekaiProgressionResolver::contributeTensura);
    }

    private TrueIsekaiProgressionResolver() {
    }

    /**
     * Adds a contributor under the given id to the same shared registry that the built-ins use.
     */
    public static void registerContributor(ResourceLocation id, TrueIsekaiProgressionContributor contributor) {
        CONTRIBUTORS.register(id, contributor);
    }

    /**
     * Convenience form that resolves every facet for the player first.
     */
    public static TrueIsekaiProgressionState resolve(Player player) {
        // With no player, the result is an empty state and no contributor is called.
        if (player == null) {
            return new TrueIsekaiProgressionState(Set.of());
        }
        return resolve(player, TrueIsekaiPlayerFacetResolver.resolveAll(player));
    }

    public static TrueIsekaiProgressionState resolve(Player player, TrueIsekaiPlayerFacets facets) {
        if (player == null) {
            return new TrueIsekaiProgressionState(Set.of());
        }
        // Contributors always get a facets object, so they can call get without a null check.
        TrueIsekaiPlayerFacets safeFacets = facets == null ? new TrueIsekaiPlayerFacets(Map.of()) : facets;
        // LinkedHashSet drops a fact that two contributors both report and keeps first-seen order
        // while merging.
        Set<ResourceLocation> facts = new LinkedHashSet<>();
        for (TrueIsekaiContributorRegistry.Entry<TrueIsekaiProgressionContributor> entry : CONTRIBUTORS.runtimeContributors()) {
            Set<ResourceLocation> contribution = entry.contributor().contribute(player, safeFacets);
            // A null or empty contribution is skipped. Elements must not be null, because
            // Set.copyOf below throws on a null element.
            if (contribution != null && !contribution.isEmpty()) {
                facts.addAll(contribution);
            }
        }
        // Both branches produce an unmodifiable set; the state constructor copies it again.
        return new TrueIsekaiProgressionState(facts.isEmpty() ? Set.of() : Set.copyOf(facts));
    }

    /**
     * With no SLR facet, SlrPlayerFacet.empty() is used, so the checks below still run.
     */
    private static Set<ResourceLocation> contributeSlr(Player player, TrueIsekaiPlayerFacets facets) {
        SlrPlayerFacet slr = facets.get(TrueIsekaiKeys.SLR_PLAYER_FACET, SlrPlayerFacet.class)
                .orElseGet(SlrPlayerFacet::empty);
        Set<ResourceLocation> facts = new LinkedHashSet<>();
        if (slr.hasSystem()) {
            facts.add(TrueIsekaiKeys.SLR_SYSTEM_PLAYER);
        }
        // A vessel fact needs either a positive job id or a non-blank identity; jobId 0 with
        // identity "" adds nothing.
        if (slr.jobId() > 0 || !slr.vesselIdentity().isBlank()) {
            facts.add(TrueIsekaiKeys.SLR_VESSEL);
        }
        // The heart value is one string, so at most one of the black-heart and true-vessel facts
        // is added.
        if ("black".equals(slr.trueMonarchHeart())) {
            facts.add(TrueIsekaiKeys.SLR_BLACK_HEART);
        }
        if ("vessel".equals(slr.trueMonarchHeart())) {
            facts.add(TrueIsekaiKeys.SLR_TRUE_VESSEL);
        }
        if (slr.spiritualized()) {
            facts.add(TrueIsekaiKeys.SLR_SPIRITUALIZED_ACTIVE);
        }
        return facts.isEmpty() ? Set.of() : Set.copyOf(facts);
    }

    /**
     * Maps each of the four Tensura facet flags one-to-one onto a fact id; a missing facet yields
     * no facts.
     */
    private static Set<ResourceLocation> contributeTensura(Player player, TrueIsekaiPlayerFacets facets) {
        TensuraPlayerFacet tensura = facets.get(TrueIsekaiKeys.TENSURA_PLAYER_FACET, TensuraPlayerFacet.class)
                .orElseGet(TensuraPlayerFacet::empty);
        Set<ResourceLocation> facts = new LinkedHashSet<>();
        if (tensura.demonLordSeed()) {
            facts.add(TrueIsekaiKeys.TENSURA_DEMON_LORD_SEED);
        }
        if (tensura.trueDemonLord()) {
            facts.add(TrueIsekaiKeys.TENSURA_TRUE_DEMON_LORD);
        }
        if (tensura.heroEgg()) {
            facts.add(TrueIsekaiKeys.TENSURA_HERO_EGG);
        }
        if (tensura.trueHero()) {
            facts.add(TrueIsekaiKeys.TENSURA_TRUE_HERO);
        }
        return facts.isEmpty() ? Set.of() : Set.copyOf(facts);
    }
}
