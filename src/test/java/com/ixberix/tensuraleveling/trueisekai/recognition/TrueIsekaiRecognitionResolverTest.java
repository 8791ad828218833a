/*
 * Checks that world hostility comes from registered contributors. A contributor keyed test:orcs
 * reports WORLD_HOSTILE for one entity only, so that orc is world-hostile while another entity is
 * not. A non-entity argument to extendsShadowBroadHostility is answered false.
 */
package com.ixberix.tensuraleveling.trueisekai.recognition;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixberix.tensuraleveling.trueisekai.TrueIsekaiKeys;

import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import org.junit.jupiter.api.Test;

class TrueIsekaiRecognitionResolverTest {
    @Test
    void registeredContributorFactsDecideWorldHostility() {
        LivingEntity orc = new LivingEntity(new EntityType<>(), null);
        TrueIsekaiRecognitionResolver.registerContributor(ResourceLocation.fromNamespaceAndPath("test", "orcs"),
                entity -> entity == orc ? Set.of(TrueIsekaiKeys.WORLD_HOSTILE) : Set.of());

        assertTrue(TrueIsekaiRecognitionResolver.isWorldHostile(orc));
        assertFalse(TrueIsekaiRecognitionResolver.isWorldHostile(new LivingEntity(new EntityType<>(), null)));
        assertFalse(TrueIsekaiRecognitionResolver.extendsShadowBroadHostility("not an entity"));
    }
}
