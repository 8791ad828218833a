/*
 * Tags dimensions in the "sololeveling" namespace with context keys, reading only the query's
 * dimension id. Every match includes SOURCE_NATIVE_DOMAIN and SLR_NATIVE_DOMAIN. The temple, rift
 * and dungeon cases each add one more specific key, and a null or unlisted id gives an empty set.
 */
package com.ixberix.tensuraleveling.trueisekai.context;

import com.ixberix.tensuraleveling.trueisekai.TrueIsekaiKeys;

import java.util.Set;

import net.minecraft.resources.ResourceLocation;

final class SlrContextContributor implements TrueIsekaiContextContributor {
    private static final ResourceLocation CARTENON = slr("cartenon_temple");
    private static final ResourceLocation RIFT = slr("dimensional_rift");
    /**
     * Each of these nine dimensions gets SLR_DUNGEON, so sololeveling:dungeon_dimension_igris
     * yields {SOURCE_NATIVE_DOMAIN, SLR_NATIVE_DOMAIN, SLR_DUNGEON}.
     */
    private static final Set<ResourceLocation> DUNGEONS = Set.of(
            slr("dungeon_dimension_a"),
            slr("dungeon_dimension_b"),
            slr("dungeon_dimension_c"),
            slr("dungeon_dimension_d"),
            slr("dungeon_dimension_dkc"),
            slr("dungeon_dimension_igris"),
            slr("dungeon_dimension_kasaka"),
            slr("dungeon_dimension_s"),
            slr("dungeon_dimension_snow")
    );
    /**
     * These native dimensions get only the two domain keys, with no finer key.
     */
    private static final Set<ResourceLocation> OTHER_NATIVE = Set.of(
            slr("survival_dimension"),
            slr("system_void_dimension")
    );

    @Override
    public Set<ResourceLocation> contribute(TrueIsekaiContextQuery query) {
        ResourceLocation dimensionId = query.dimensionId();
        // With no dimension there is nothing to match, so this contributor adds no keys.
        if (dimensionId == null) return Set.of();
        if (CARTENON.equals(dimensionId)) {
            return Set.of(TrueIsekaiKeys.SOURCE_NATIVE_DOMAIN, TrueIsekaiKeys.SLR_NATIVE_DOMAIN, TrueIsekaiKeys.SLR_CARTENON);
        }
        if (RIFT.equals(dimensionId)) {
            return Set.of(TrueIsekaiKeys.SOURCE_NATIVE_DOMAIN, TrueIsekaiKeys.SLR_NATIVE_DOMAIN, TrueIsekaiKeys.SLR_RIFT);
        }
        if (DUNGEONS.contains(dimensionId)) {
            return Set.of(TrueIsekaiKeys.SOURCE_NATIVE_DOMAIN, TrueIsekaiKeys.SLR_NATIVE_DOMAIN, TrueIsekaiKeys.SLR_DUNGEON);
        }
        if (OTHER_NATIVE.contains(dimensionId)) {
            return Set.of(TrueIsekaiKeys.SOURCE_NATIVE_DOMAIN, TrueIsekaiKeys.SLR_NATIVE_DOMAIN);
        }
        return Set.of();
    }

    private static ResourceLocation slr(String path) {
        return ResourceLocation.fromNamespaceAndPath("sololeveling", path);
    }
}
