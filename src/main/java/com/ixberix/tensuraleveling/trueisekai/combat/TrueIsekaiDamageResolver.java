/*
 * Works out and stores the semantic facts for damage sources. resolve returns facts already
 * attached to a source, or builds origin facts from the SLR policy seed. inherit copies a parent's
 * facts onto a derived source one level deeper, and declareElementalSpell adds magic and element
 * proof tied to a producing ability. The boost checks only read facts that are already attached,
 * so a source counts as proven only after a declaration has stuck. Facts live on the source itself
 * and are stored only when it implements the carrier interface; otherwise attach does nothing.
 */
package com.ixberix.tensuraleveling.trueisekai.combat;

import com.ixberix.tensuraleveling.trueisekai.TrueIsekaiKeys;

import java.util.HashSet;
import java.util.Optional;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.LivingEntity;

public final class TrueIsekaiDamageResolver {
    private static final ResourceLocation SLR_MAGE_DAMAGE =
            ResourceLocation.fromNamespaceAndPath("sololeveling", "mage");

    private TrueIsekaiDamageResolver() {
    }

    public static DamageSemantics resolve(DamageSource source) {
        // Attached facts win, so once a source has been declared or inherited, later calls see
        // that version rather than a fresh seed.
        DamageSemantics existing = attached(source);
        if (existing != null) {
            return existing;
        }
        SlrDamageSemanticPolicy.Seed seed = SlrDamageSemanticPolicy.seed(source);
        DamageSemantics created = createOrigin(source, seed);
        // Only a seed with at least one asserted or denied key is stored. An empty seed is rebuilt
        // on each call, which yields the same empty facts every time.
        if (!seed.asserted().isEmpty() || !seed.denied().isEmpty()) {
            attach(source, created);
        }
        return created;
    }

    /**
     * Resolves the parent first, which seeds and stores its facts if needed. The derived source
     * then gets the parent's origin, entities, key sets and producer, with the parent as its
     * parent source. For example, a parent at depth 0 yields depth 1, and deriving again from that
     * yields depth 2.
     */
    public static void inherit(DamageSource derived, DamageSource parent) {
        DamageSemantics parentSemantics = resolve(parent);
        DamageSemantics inherited = new DamageSemantics(
                parentSemantics.originTypeId(),
                parentSemantics.originalDirectEntity(),
                parentSemantics.originalCausingEntity(),
                parentSemantics.asserted(),
                parentSemantics.denied(),
                parent,
                parentSemantics.transformationDepth() + 1,
                parentSemantics.producingAbilityId());
        attach(derived, inherited);
    }

    /**
     * Attaches a same-ability magic and element proof to the source. Does nothing when the source
     * already names another producer, denies magic or the element, or asserts a different element.
     */
    public static void declareElementalSpell(
            DamageSource source,
            ResourceLocation producingAbility,
            ResourceLocation elementSemantic) {
        // A declaration applies only to a known elemental family, on a magic, indirect magic or
        // SLR mage damage type, when the causing entity is living.
        if (source == null || producingAbility == null
                || !TrueIsekaiKeys.PROVEN_SLR_ELEMENTAL_FAMILIES.contains(elementSemantic)
                || !isSupportedNativeMagicFamily(source)
                || !(source.getEntity() instanceof LivingEntity)) {
            return;
        }

        DamageSemantics previous = resolve(source);
        // Refusal cases: for example, facts that already assert lightning block a fire
        // declaration, and facts produced by a different ability are never overwritten.
        if ((previous.producingAbilityId() != null
                        && !previous.producingAbilityId().equals(producingAbility))
                || previous.denied().contains(TrueIsekaiKeys.MAGIC_DAMAGE)
                || previous.denied().contains(elementSemantic)
                || TrueIsekaiKeys.PROVEN_SLR_ELEMENTAL_FAMILIES.stream()
                        .anyMatch(other -> !other.equals(elementSemantic)
                                && previous.asserted().contains(other))) {
            return;
        }

        // Builds a new set because the record's sets are unmodifiable. Declaring the same producer
        // and element again leaves the key sets as they were.
        Set<ResourceLocation> asserted = new HashSet<>(previous.asserted());
        asserted.add(TrueIsekaiKeys.MAGIC_DAMAGE);
        asserted.add(elementSemantic);
        // Origin, entities, parent and depth are kept; only the key set and the producer change.
        attach(source, new DamageSemantics(
                previous.originTypeId(),
                previous.originalDirectEntity(),
                previous.originalCausingEntity(),
                asserted,
                previous.denied(),
                previous.parentSource(),
                previous.transformationDepth(),
                producingAbility));
    }

    public static boolean isProvenFireMagicForElementalBoost(DamageSource source) {
        return isProvenElementForBoost(source, TrueIsekaiKeys.FIRE_DAMAGE);
    }

    public static boolean isProvenElementForBoost(DamageSource source, ResourceLocation elementSemantic) {
        if (source == null || !TrueIsekaiKeys.PROVEN_SLR_ELEMENTAL_FAMILIES.contains(elementSemantic)
                || !isSupportedNativeMagicFamily(source)
                || !(source.getEntity() instanceof LivingEntity)) {
            return false;
        }
        // Reads attached facts without seeding, so a source nobody declared is never proven, even
        // if its policy seed asserts the element. A producing ability must also be present.
        DamageSemantics facts = attached(source);
        return facts != null
                && facts.producingAbilityId() != null
                && facts.asserted().contains(TrueIsekaiKeys.MAGIC_DAMAGE)
                && facts.asserted().contains(elementSemantic)
                && !facts.denied().contains(elementSemantic);
    }

    /**
     * True when any of the proven elemental families passes the per-element check.
     */
    public static boolean isProvenElementalMagicForBoost(DamageSource source) {
        return source != null && isSupportedNativeMagicFamily(source)
                && TrueIsekaiKeys.PROVEN_SLR_ELEMENTAL_FAMILIES.stream()
                        .anyMatch(element -> isProvenElementForBoost(source, element));
    }

    private static boolean isSupportedNativeMagicFamily(DamageSource source) {
        return source != null && (source.is(DamageTypes.MAGIC)
                || source.is(DamageTypes.INDIRECT_MAGIC)
                || isSlrMageSource(source));
    }

    /**
     * Matches the damage type's registry key against the SLR mage id. A holder without a key never
     * matches.
     */
    private static boolean isSlrMageSource(DamageSource source) {
        return source.typeHolder().unwrapKey()
                .map(key -> key.location())
                .filter(SLR_MAGE_DAMAGE::equals)
                .isPresent();
    }

    /**
     * Unlike resolve, this returns empty without building facts when the source has none attached
     * and its seed is empty. A non-empty seed is stored before the lookup.
     */
    public static Optional<Boolean> explicit(DamageSource source, ResourceLocation semantic) {
        DamageSemantics semantics = attached(source);
        if (semantics == null) {
            SlrDamageSemanticPolicy.Seed seed = SlrDamageSemanticPolicy.seed(source);
            if (seed.asserted().isEmpty() && seed.denied().isEmpty()) {
                return Optional.empty();
            }
            semantics = createOrigin(source, seed);
            attach(source, semantics);
        }
        return semantics.explicit(semantic);
    }

    /**
     * Returns null both for a source without attached facts and for origin facts, whose parent is
     * null.
     */
    public static DamageSource parentSource(DamageSource source) {
        DamageSemantics semantics = attached(source);
        return semantics == null ? null : semantics.parentSource();
    }

    private static DamageSemantics createOrigin(DamageSource source, SlrDamageSemanticPolicy.Seed seed) {
        // Uses the damage type's registry id when the holder has one, and falls back to the
        // message id otherwise.
        String sourceTypeId = source.typeHolder().unwrapKey()
                .map(key -> key.location().toString())
                .orElse(source.getMsgId());
        // Origin facts start at depth 0, with no parent and no producer.
        return new DamageSemantics(
                sourceTypeId,
                source.getDirectEntity(),
                source.getEntity(),
                seed.asserted(),
                seed.denied(),
                null,
                0);
    }

    /**
     * Sources that do not implement the carrier interface never carry facts, so they read as null
     * here.
     */
    private static DamageSemantics attached(DamageSource source) {
        return source instanceof TrueIsekaiDamageCarrier carrier
                ? carrier.tensuraLeveling$getTrueIsekaiSemantics()
                : null;
    }

    private static void attach(DamageSource source, DamageSemantics semantics) {
        if (source instanceof TrueIsekaiDamageCarrier carrier) {
            carrier.tensuraLeveling$setTrueIsekaiSemantics(semantics);
        }
    }
}
