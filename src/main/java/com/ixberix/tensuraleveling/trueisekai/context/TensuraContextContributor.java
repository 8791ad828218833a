/*
 * Maps three fixed dimensions in the "tensura" namespace to context keys, reading only the query's
 * dimension id. Each match returns SOURCE_NATIVE_DOMAIN, TENSURA_NATIVE_DOMAIN and one key naming
 * that dimension, so tensura:hell includes TENSURA_HELL. A null or any other id yields an empty
 * set, which leaves the resolver free to add SHARED_WORLD if no other contributor marks the
 * dimension as source-native.
 */
package com.ixberix.tensuraleveling.trueisekai.context;

import com.ixberix.tensuraleveling.trueisekai.TrueIsekaiKeys;

import java.util.Set;

import net.minecraft.resources.ResourceLocation;

final class TensuraContextContributor implements TrueIsekaiContextContributor {
    private static final ResourceLocation LABYRINTH = tensura("labyrinth");
    private static final ResourceLocation HELL = tensura("hell");
    private static final ResourceLocation BOSS_AREA = tensura("boss_area");

    @Override
    public Set<ResourceLocation> contribute(TrueIsekaiContextQuery query) {
        ResourceLocation dimensionId = query.dimensionId();
        if (dimensionId == null) return Set.of();
        if (LABYRINTH.equals(dimensionId)) {
            return Set.of(TrueIsekaiKeys.SOURCE_NATIVE_DOMAIN, TrueIsekaiKeys.TENSURA_NATIVE_DOMAIN, TrueIsekaiKeys.TENSURA_LABYRINTH);
        }
        if (HELL.equals(dimensionId)) {
            return Set.of(TrueIsekaiKeys.SOURCE_NATIVE_DOMAIN, TrueIsekaiKeys.TENSURA_NATIVE_DOMAIN, TrueIsekaiKeys.TENSURA_HELL);
        }
        if (BOSS_AREA.equals(dimensionId)) {
            return Set.of(TrueIsekaiKeys.SOURCE_NATIVE_DOMAIN, TrueIsekaiKeys.TENSURA_NATIVE_DOMAIN, TrueIsekaiKeys.TENSURA_BOSS_AREA);
        }
        return Set.of();
    }

    private static ResourceLocation tensura(String path) {
        return ResourceLocation.fromNamespaceAndPath("tensura", path);
    }
}
