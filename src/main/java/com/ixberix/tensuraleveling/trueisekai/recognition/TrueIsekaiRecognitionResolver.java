/*
 * Builds an entity's recognition facts by asking each contributor that the shared registry reports
 * as runtime and merging their keys, then answers hostility questions from those facts. Two
 * built-in contributors are registered when the class loads, and other code can add more through
 * registerContributor. Broad shadow hostility also requires the entity's resolved context to allow
 * cross-world auto recognition.
 */
package com.ixberix.tensuraleveling.trueisekai.recognition;

import com.ixberix.tensuraleveling.trueisekai.TrueIsekaiKeys;
import com.ixberix.tensuraleveling.trueisekai.context.TrueIsekaiContextResolver;
import com.ixberix.tensuraleveling.trueisekai.context.TrueIsekaiEcologyRules;
import com.ixberix.tensuraleveling.trueisekai.spi.TrueIsekaiContributorRegistry;

import java.util.LinkedHashSet;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

public final class TrueIsekaiRecognitionResolver {
    private static final ResourceLocation SLR_CONTRIBUTOR = ResourceLocation.fromNamespaceAndPath(
            "tensuraleveling", "provider/recognition/slr");
    private static final ResourceLocation TENSURA_CONTRIBUTOR = ResourceLocation.fromNamespaceAndPath(
            "tensuraleveling", "provider/recognition/tensura");
    private static final TrueIsekaiContributorRegistry<TrueIsekaiRecognitionContributor> CONTRIBUTORS =
            new TrueIsekaiContributorRegistry<>("recognition");

    static {
        CONTRIBUTORS.register(SLR_CONTRIBUTOR, new SlrRecognitionContributor());
        CONTRIBUTORS.register(TENSURA_CONTRIBUTOR, new TensuraRecognitionContributor());
    }

    private TrueIsekaiRecognitionResolver() {
    }

    public static void registerContributor(ResourceLocation id, TrueIsekaiRecognitionContributor contributor) {
        CONTRIBUTORS.register(id, contributor);
    }

    /**
     * A null entity yields empty facts rather than throwing.
     */
    public static TrueIsekaiRecognitionFacts resolve(LivingEntity entity) {
        if (entity == null) {
            return new TrueIsekaiRecognitionFacts(Set.of());
        }
        // Null or empty contributions are skipped, and duplicate keys merge. For example, SLR and
        // Tensura both adding WORLD_HOSTILE yield it once.
        Set<ResourceLocation> facts = new LinkedHashSet<>();
        for (TrueIsekaiContributorRegistry.Entry<TrueIsekaiRecognitionContributor> entry : CONTRIBUTORS.runtimeContributors()) {
            Set<ResourceLocation> contribution = entry.contributor().contribute(entity);
            if (contribution != null && !contribution.isEmpty()) {
                facts.addAll(contribution);
            }
        }
        return new TrueIsekaiRecognitionFacts(facts.isEmpty() ? Set.of() : Set.copyOf(facts));
    }

    public static boolean isWorldHostile(LivingEntity entity) {
        return resolve(entity).has(TrueIsekaiKeys.WORLD_HOSTILE);
    }

    /**
     * An entity counts only if it is world-hostile and not an SLR world enemy. A Tensura-only
     * hostile counts, but one the SLR contributor also flags does not, and neither does any
     * non-LivingEntity.
     */
    public static boolean extendsShadowBroadHostility(Object candidate) {
        if (candidate instanceof LivingEntity target) {
            // The context gate runs first, so a disallowed context returns false before any
            // contributor is called.
            if (!TrueIsekaiEcologyRules.allowsCrossWorldAutoRecognition(TrueIsekaiContextResolver.resolve(target))) {
                return false;
            }
            TrueIsekaiRecognitionFacts facts = resolve(target);
            return facts.has(TrueIsekaiKeys.WORLD_HOSTILE)
                    && !facts.has(TrueIsekaiKeys.SLR_WORLD_ENEMY);
        }
        return false;
    }
}
