/*
 * Registers a context contributor that tags one test dimension as a source native domain, then
 * checks that cross-world auto-recognition is refused there and still allowed in the overworld.
 */
package com.ixberix.tensuraleveling.trueisekai.context;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixberix.tensuraleveling.trueisekai.TrueIsekaiKeys;

import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import org.junit.jupiter.api.Test;

class TrueIsekaiContextResolverTest {
    private static final ResourceLocation DUNGEON = ResourceLocation.fromNamespaceAndPath("test", "dungeon");

    @Test
    void aSourceNativeDomainIsNotTheSharedWorld() {
        // The contributor is keyed by its own id and adds the key only when the queried dimension
        // is DUNGEON, returning an empty set otherwise.
        TrueIsekaiContextResolver.registerContributor(ResourceLocation.fromNamespaceAndPath("test", "domain"),
                query -> DUNGEON.equals(query.dimensionId()) ? Set.of(TrueIsekaiKeys.SOURCE_NATIVE_DOMAIN) : Set.of());

        TrueIsekaiContext dungeon = TrueIsekaiContextResolver.resolve(DUNGEON);
        assertTrue(dungeon.isSourceNativeDomain());
        assertFalse(TrueIsekaiEcologyRules.allowsCrossWorldAutoRecognition(dungeon));
        // The overworld gets no key from this contributor, so recognition stays allowed there.
        assertTrue(TrueIsekaiEcologyRules.allowsCrossWorldAutoRecognition(
                TrueIsekaiContextResolver.resolve(ResourceLocation.fromNamespaceAndPath("minecraft", "overworld"))));
    }
}
