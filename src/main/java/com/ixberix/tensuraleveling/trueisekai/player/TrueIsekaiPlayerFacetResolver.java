/*
 * Collects a player's facets by running each registered provider and storing its result under that
 * provider's id. Two built-in providers are registered when the class loads. One reads system,
 * vessel and monarch data from the player-variables capability and the vessel manager; the other
 * reads the race and existence flags from Tensura storage. More providers join through
 * registerProvider, and resolveAll walks whatever runtimeContributors returns, in that order. slr
 * and tensura call the built-in readers directly and bypass the registry.
 */
package com.ixberix.tensuraleveling.trueisekai.player;

import com.ixberix.tensuraleveling.trueisekai.TrueIsekaiKeys;
import com.ixberix.tensuraleveling.trueisekai.spi.TrueIsekaiContributorRegistry;

import io.github.manasmods.manascore.race.api.ManasRaceInstance;
import io.github.manasmods.manascore.race.api.RaceAPI;
import io.github.manasmods.tensura.storage.TensuraStorages;
import io.github.manasmods.tensura.storage.ep.IExistence;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.solocraft.api.vessel.VesselState;
import net.solocraft.network.SololevelingModVariables;
import net.solocraft.util.SystemAuthorityManager;
import net.solocraft.util.SystemPlayerAccess;
import net.solocraft.util.TrueMonarchRules;
import net.solocraft.util.VesselManager;

public final class TrueIsekaiPlayerFacetResolver {
    private static final TrueIsekaiContributorRegistry<TrueIsekaiPlayerFacetProvider> PROVIDERS =
            new TrueIsekaiContributorRegistry<>("player facet");

    static {
        // The static initializer runs before any static method of this class, so the built-in
        // providers are registered before the first call.
        PROVIDERS.register(
                TrueIsekaiKeys.SLR_PLAYER_FACET, TrueIsekaiPlayerFacetResolver::resolveSlr);
        PROVIDERS.register(
                TrueIsekaiKeys.TENSURA_PLAYER_FACET, TrueIsekaiPlayerFacetResolver::resolveTensura);
    }

    private TrueIsekaiPlayerFacetResolver() {
    }

    public static void registerProvider(ResourceLocation id, TrueIsekaiPlayerFacetProvider provider) {
        PROVIDERS.register(id, provider);
    }

    /**
     * A null player gives empty facets; a provider that returns null is left out, so has(id) is
     * false and TrueIsekaiPlayerIdentity falls back to the empty facet.
     */
    public static TrueIsekaiPlayerFacets resolveAll(Player player) {
        if (player == null) {
            return new TrueIsekaiPlayerFacets(Map.of());
        }

        // LinkedHashMap keeps the contributor order, and TrueIsekaiPlayerFacets keeps it when it
        // copies the map.
        Map<ResourceLocation, TrueIsekaiPlayerFacet> facets = new LinkedHashMap<>();
        for (var entry : PROVIDERS.runtimeContributors()) {
            TrueIsekaiPlayerFacet facet = entry.contributor().resolve(player);
            if (facet != null) {
                facets.put(entry.id(), facet);
            }
        }
        return new TrueIsekaiPlayerFacets(facets);
    }

    /**
     * Calls the built-in reader directly, so the result is never null and ignores any other
     * provider registered under the same key.
     */
    public static SlrPlayerFacet slr(Player player) {
        return resolveSlr(player);
    }

    public static TensuraPlayerFacet tensura(Player player) {
        return resolveTensura(player);
    }

    private static SlrPlayerFacet resolveSlr(Player player) {
        if (player == null) {
            return SlrPlayerFacet.empty();
        }

        // The capability may be absent; vars is then null and every field read from it falls back
        // to 0, an empty string or false.
        SololevelingModVariables.PlayerVariables vars =
                player.getCapability(SololevelingModVariables.PLAYER_VARIABLES_CAPABILITY, null)
                        .orElse(null);
        // The current vessel definition takes precedence over the stored player variables.
        VesselManager.VesselDefinition definition = VesselManager.currentDefinition(player);
        // With a current definition, type and identity come from it even if the stored variables
        // hold different values; with neither a definition nor vars, both are empty strings.
        String vesselType =
                definition != null ? definition.type() : vars == null ? "" : vars.vesselType;
        String vesselIdentity =
                definition != null
                        ? definition.identity()
                        : vars == null ? "" : vars.vesselIdentity;

        // The system, release, spiritualized and form values are read from the player directly, so
        // they are filled in even when vars is null; the job id also prefers the definition and
        // otherwise casts the stored JOB to int.
        return new SlrPlayerFacet(
                SystemPlayerAccess.hasSystem(player),
                SystemAuthorityManager.isReleased(player),
                vars == null ? 0.0 : vars.Level,
                definition != null
                        ? definition.jobId()
                        : vars == null ? 0 : (int) vars.JOB,
                vars == null ? "" : vars.hunterClassId,
                vars == null ? "" : vars.ranking,
                vesselType,
                vesselIdentity,
                vars != null && vars.vesselGrantedAuthority,
                vars == null ? "" : TrueMonarchRules.normalize(vars.trueMonarchHeart),
                vars != null && vars.ShadowBody,
                VesselState.isSpiritualized(player),
                VesselState.activeForms(player));
    }

    private static TensuraPlayerFacet resolveTensura(Player player) {
        if (player == null) {
            return TensuraPlayerFacet.empty();
        }

        // A missing existence makes every flag false, and a player with no race gets a null race
        // id.
        IExistence existence = TensuraStorages.getExistenceFrom(player);
        Optional<ManasRaceInstance> race = RaceAPI.getRaceFrom(player).getRace();
        ResourceLocation raceId = race.map(ManasRaceInstance::getRaceId).orElse(null);

        return new TensuraPlayerFacet(
                raceId,
                existence != null && existence.isDemonLordSeed(),
                existence != null && existence.isTrueDemonLord(),
                existence != null && existence.isHeroEgg(),
                existence != null && existence.isTrueHero(),
                existence != null && existence.isSpiritualForm());
    }
}
