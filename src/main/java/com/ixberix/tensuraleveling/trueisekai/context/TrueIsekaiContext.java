/*
 * Holds a resolved context: the dimension id and the active context keys, copied into an
 * unmodifiable set by the constructor; the helpers test for single keys.
 */
package com.ixberix.tensuraleveling.trueisekai.context;

import com.ixberix.tensuraleveling.trueisekai.TrueIsekaiKeys;

import java.util.Set;

import net.minecraft.resources.ResourceLocation;

public record TrueIsekaiContext(ResourceLocation dimensionId, Set<ResourceLocation> active) {
    public TrueIsekaiContext {
        active = Set.copyOf(active);
    }

    public boolean has(ResourceLocation context) {
        return active.contains(context);
    }

    public boolean isSharedWorld() {
        return has(TrueIsekaiKeys.SHARED_WORLD);
    }

    public boolean isSourceNativeDomain() {
        return has(TrueIsekaiKeys.SOURCE_NATIVE_DOMAIN);
    }
}
