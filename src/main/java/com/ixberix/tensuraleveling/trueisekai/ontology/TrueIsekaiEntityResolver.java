/*
 * Sorts an entity into a set of trait keys and works out its spiritual-contact level and its
 * shadow and hunter details from those traits. Traits from entity-type tags and from the shadow
 * check apply only to entity types registered under the sololeveling namespace. resolve also adds
 * spiritual-race and daemon traits for any entity. The contact level comes from the shadow,
 * monarch and mana-combatant traits and is raised to the progression resonance's level when that
 * one is stronger. The added traits never change the contact level, so spiritualContact skips them
 * and still gives the same level that resolve reports.
 */
package com.ixberix.tensuraleveling.trueisekai.ontology;

import com.ixberix.tensuraleveling.trueisekai.TrueIsekaiKeys;
import com.ixberix.tensuraleveling.trueisekai.progression.TrueIsekaiProgressionResonance;

import io.github.manasmods.tensura.entity.template.subclass.IDaemon;
import io.github.manasmods.tensura.race.RaceUtils;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.solocraft.entity.HunterEntity;
import net.solocraft.util.ShadowMonarchManager;

public final class TrueIsekaiEntityResolver {
    private static final String SLR_NAMESPACE = "sololeveling";
    /**
     * The hunter and monarch tags sit in the minecraft namespace, while the mana combatant tag
     * sits under tensuraleveling.
     */
    private static final TagKey<EntityType<?>> SLR_HUNTERS =
            TagKey.create(
                    Registries.ENTITY_TYPE, ResourceLocation.fromNamespaceAndPath("minecraft", "hunters"));
    private static final TagKey<EntityType<?>> SLR_MANA_COMBATANTS =
            TagKey.create(
                    Registries.ENTITY_TYPE,
                    ResourceLocation.fromNamespaceAndPath(
                            "tensuraleveling", "slr_mana_combatants"));
    private static final TagKey<EntityType<?>> SLR_MONARCHS =
            TagKey.create(
                    Registries.ENTITY_TYPE, ResourceLocation.fromNamespaceAndPath("minecraft", "monarchs"));

    /**
     * Persistent-data key for a shadow's applied level; it is read only for shadows, and only when
     * the stored value is numeric.
     */
    private static final String SHADOW_LEVEL_KEY = "sl_shadow_applied_level";

    private TrueIsekaiEntityResolver() {
    }

    /**
     * Quicker path when only the contact level is needed: it builds the namespace traits but skips
     * the Tensura traits and the shadow and hunter lookups.
     */
    public static SpiritualContactCapability spiritualContact(Entity entity) {
        SpiritualContactCapability capability =
                spiritualContactFromTraits(resolveSlrTraits(entity));
        return SpiritualContactCapability.stronger(
                capability, TrueIsekaiProgressionResonance.spiritualContact(entity));
    }

    /**
     * A null entity gives semantics with no traits, NATIVE contact, a null owner, -1 level and
     * rank, and null hunter strings.
     */
    public static TrueIsekaiEntitySemantics resolve(Entity entity) {
        if (entity == null) {
            return new TrueIsekaiEntitySemantics(
                    Set.of(), SpiritualContactCapability.NATIVE, null, -1, -1, null, null);
        }

        // The set is copied into a mutable HashSet because resolveSlrTraits returns an immutable
        // set and addTensuraTraits has to add to it.
        var traits = new HashSet<>(resolveSlrTraits(entity));
        addTensuraTraits(entity, traits);

        boolean shadow = traits.contains(TrueIsekaiKeys.SHADOW);
        // Owner, level and rank are looked up only for shadows; for any other entity they stay
        // null or -1.
        UUID owner = shadow ? ShadowMonarchManager.getShadowOwnerUUID(entity) : null;
        // The contains check with TAG_ANY_NUMERIC makes a missing or non-numeric key give -1
        // rather than the 0 that getInt would return, so -1 means no applied level.
        int level =
                shadow && entity.getPersistentData().contains(SHADOW_LEVEL_KEY, Tag.TAG_ANY_NUMERIC)
                        ? entity.getPersistentData().getInt(SHADOW_LEVEL_KEY)
                        : -1;
        int rank = shadow ? ShadowMonarchManager.appliedShadowRank(entity) : -1;

        String hunterRank = null;
        String hunterClass = null;
        // Rank and class are read from the synced entity data of any HunterEntity instance,
        // whether or not the hunter tag added the HUNTER trait.
        if (entity instanceof HunterEntity slrHunter) {
            hunterRank = slrHunter.getEntityData().get(HunterEntity.DATA_Rank);
            hunterClass = slrHunter.getEntityData().get(HunterEntity.DATA_HunterClass);
        }

        // Empty trait sets share Set.of(); the record constructor copies the set again in either
        // case.
        Set<ResourceLocation> immutableTraits =
                traits.isEmpty() ? Set.of() : Set.copyOf(traits);

        // The contact level is derived from the full trait set here, but only the shadow, monarch
        // and mana-combatant traits affect it.
        return new TrueIsekaiEntitySemantics(
                immutableTraits,
                SpiritualContactCapability.stronger(
                        spiritualContactFromTraits(immutableTraits),
                        TrueIsekaiProgressionResonance.spiritualContact(entity)),
                owner,
                level,
                rank,
                hunterRank,
                hunterClass);
    }

    /**
     * Returns an empty set for a null entity, for a type with no registry key, and for any
     * namespace other than sololeveling.
     */
    private static Set<ResourceLocation> resolveSlrTraits(Entity entity) {
        if (entity == null) {
            return Set.of();
        }

        var entityId = BuiltInRegistries.ENTITY_TYPE.getKey(entity.getType());
        if (entityId == null || !SLR_NAMESPACE.equals(entityId.getNamespace())) {
            return Set.of();
        }

        var traits = new HashSet<ResourceLocation>();

        // The shadow trait comes from the shadow manager's own check, not from a tag, so it can
        // apply to any entity type in the namespace.
        if (ShadowMonarchManager.isShadowEntity(entity)) {
            traits.add(TrueIsekaiKeys.SHADOW);
        }

        if (entity.getType().is(SLR_HUNTERS)) {
            traits.add(TrueIsekaiKeys.HUNTER);
        }

        if (entity.getType().is(SLR_MONARCHS)) {
            traits.add(TrueIsekaiKeys.MONARCH);
        }

        if (entity.getType().is(SLR_MANA_COMBATANTS)) {
            traits.add(TrueIsekaiKeys.MANA_COMBATANT);
        }

        // An entity type can carry several traits at once, for example both SHADOW and HUNTER.
        return traits.isEmpty() ? Set.of() : Set.copyOf(traits);
    }

    /**
     * SPIRITUAL needs a living entity whose race passes the spiritual check; DAEMON is added for
     * any entity that implements IDaemon, living or not.
     */
    private static void addTensuraTraits(Entity entity, Set<ResourceLocation> traits) {
        if (entity instanceof LivingEntity living && RaceUtils.isSpiritual(living)) {
            traits.add(TrueIsekaiKeys.SPIRITUAL);
        }
        if (entity instanceof IDaemon) {
            traits.add(TrueIsekaiKeys.DAEMON);
        }
    }

    // Shadows and monarchs get full contact, mana combatants partial, everything else none.
    private static SpiritualContactCapability spiritualContactFromTraits(
            Set<ResourceLocation> traits
    ) {
        if (traits.contains(TrueIsekaiKeys.SHADOW) || traits.contains(TrueIsekaiKeys.MONARCH)) {
            return SpiritualContactCapability.FULL;
        }
        if (traits.contains(TrueIsekaiKeys.MANA_COMBATANT)) {
            return SpiritualContactCapability.PARTIAL;
        }
        return SpiritualContactCapability.NATIVE;
    }
}
