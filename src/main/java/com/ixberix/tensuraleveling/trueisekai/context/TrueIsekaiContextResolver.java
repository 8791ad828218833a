/*
 * Builds a TrueIsekaiContext by asking the registry's runtime contributors about a query and
 * merging the keys they return. The Entity, Level and id overloads all feed the query overload,
 * filling in only what they have; a null argument becomes an all-null query. Two contributors are
 * registered in the static initializer, and others can be added through registerContributor.
 */
package com.ixberix.tensuraleveling.trueisekai.context;

import com.ixberix.tensuraleveling.trueisekai.TrueIsekaiKeys;
import com.ixberix.tensuraleveling.trueisekai.spi.TrueIsekaiContributorRegistry;

import java.util.LinkedHashSet;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public final class TrueIsekaiContextResolver {
    private static final ResourceLocation SLR_CONTRIBUTOR = ResourceLocation.fromNamespaceAndPath(
            "tensuraleveling",
            "provider/context/slr"
    );
    private static final ResourceLocation TENSURA_CONTRIBUTOR = ResourceLocation.fromNamespaceAndPath(
            "tensuraleveling",
            "provider/context/tensura"
    );
    private static final TrueIsekaiContributorRegistry<TrueIsekaiContextContributor> CONTRIBUTORS =
            new TrueIsekaiContributorRegistry<>("context");

    static {
        CONTRIBUTORS.register(SLR_CONTRIBUTOR, new SlrContextContributor());
        CONTRIBUTORS.register(TENSURA_CONTRIBUTOR, new TensuraContextContributor());
    }

    private TrueIsekaiContextResolver() {
    }

    public static void registerContributor(ResourceLocation id, TrueIsekaiContextContributor contributor) {
        CONTRIBUTORS.register(id, contributor);
    }

    public static TrueIsekaiContext resolve(Entity entity) {
        if (entity == null) return resolve((ResourceLocation) null);
        // The dimension id comes from the entity's current level, so an entity that changes
        // dimension resolves to a different context.
        return resolve(new TrueIsekaiContextQuery(entity.level(), entity, entity.level().dimension().location()));
    }

    public static TrueIsekaiContext resolve(Level level) {
        if (level == null) return resolve((ResourceLocation) null);
        return resolve(new TrueIsekaiContextQuery(level, null, level.dimension().location()));
    }

    public static TrueIsekaiContext resolve(ResourceLocation dimensionId) {
        return resolve(new TrueIsekaiContextQuery(null, null, dimensionId));
    }

    public static TrueIsekaiContext resolve(TrueIsekaiContextQuery query) {
        // A null query is replaced so that contributors can call dimensionId() without first
        // checking the query itself.
        TrueIsekaiContextQuery safeQuery = query == null ? new TrueIsekaiContextQuery(null, null, null) : query;
        Set<ResourceLocation> active = new LinkedHashSet<>();
        for (TrueIsekaiContributorRegistry.Entry<TrueIsekaiContextContributor> entry : CONTRIBUTORS.runtimeContributors()) {
            Set<ResourceLocation> contribution = entry.contributor().contribute(safeQuery);
            // Null or empty contributions are skipped, and keys returned by more than one
            // contributor merge, because active is a set.
            if (contribution != null && !contribution.isEmpty()) active.addAll(contribution);
        }
        // Any dimension that no contributor marks as source-native counts as shared world. For
        // example, a null dimension gives active = {SHARED_WORLD}, while
        // sololeveling:dungeon_dimension_a gets no SHARED_WORLD.
        if (!active.contains(TrueIsekaiKeys.SOURCE_NATIVE_DOMAIN)) {
            active.add(TrueIsekaiKeys.SHARED_WORLD);
        }
        return new TrueIsekaiContext(safeQuery.dimensionId(), active.isEmpty() ? Set.of() : Set.copyOf(active));
    }
}
