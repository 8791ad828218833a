/*
 * Holds the fixed resource-location keys for this mod's namespace, grouped by path prefix into
 * ontology, combat, progression, state, recognition, context and player facets, plus one set of
 * elemental combat keys. All are static constants built at class load through one helper, so none
 * change afterwards.
 */
package com.ixberix.tensuraleveling.trueisekai;

import java.util.Set;

import net.minecraft.resources.ResourceLocation;

public final class TrueIsekaiKeys {
    /**
     * Every key below is placed in this namespace; changing it renames all of them.
     */
    public static final String NAMESPACE = "tensuraleveling";

    public static final ResourceLocation SHADOW = key("ontology/shadow");
    public static final ResourceLocation HUNTER = key("ontology/hunter");
    public static final ResourceLocation MONARCH = key("ontology/monarch");
    public static final ResourceLocation MANA_COMBATANT = key("ontology/mana_combatant");
    public static final ResourceLocation SPIRITUAL = key("ontology/spiritual");
    public static final ResourceLocation DAEMON = key("ontology/daemon");

    /**
     * Combat keys: magic and physical sit beside four element keys, and only the four elements go
     * into the set below.
     */
    public static final ResourceLocation MAGIC_DAMAGE = key("combat/magic");
    public static final ResourceLocation PHYSICAL_DAMAGE = key("combat/physical");
    public static final ResourceLocation FIRE_DAMAGE = key("combat/fire");
    public static final ResourceLocation LIGHTNING_DAMAGE = key("combat/lightning");
    public static final ResourceLocation WATER_DAMAGE = key("combat/water");
    public static final ResourceLocation LIGHT_DAMAGE = key("combat/light");
    /**
     * Set.of gives an immutable set and throws at class load on a duplicate, so each entry here
     * must be a distinct key; it holds fire, lightning, water and light but not magic or physical.
     */
    public static final Set<ResourceLocation> PROVEN_SLR_ELEMENTAL_FAMILIES = Set.of(
            FIRE_DAMAGE,
            LIGHTNING_DAMAGE,
            WATER_DAMAGE,
            LIGHT_DAMAGE
    );

    /**
     * Progression keys pair SLR stages with Tensura demon-lord and hero stages; spiritualized is
     * filed under state/ rather than progression/.
     */
    public static final ResourceLocation SLR_SYSTEM_PLAYER =
            key("progression/slr_system_player");
    public static final ResourceLocation SLR_VESSEL = key("progression/slr_vessel");
    public static final ResourceLocation SLR_BLACK_HEART =
            key("progression/slr_black_heart");
    public static final ResourceLocation SLR_TRUE_VESSEL =
            key("progression/slr_true_vessel");
    public static final ResourceLocation SLR_SPIRITUALIZED_ACTIVE =
            key("state/slr_spiritualized_active");
    public static final ResourceLocation TENSURA_DEMON_LORD_SEED =
            key("progression/tensura_demon_lord_seed");
    public static final ResourceLocation TENSURA_TRUE_DEMON_LORD =
            key("progression/tensura_true_demon_lord");
    public static final ResourceLocation TENSURA_HERO_EGG =
            key("progression/tensura_hero_egg");
    public static final ResourceLocation TENSURA_TRUE_HERO =
            key("progression/tensura_true_hero");

    /**
     * Recognition keys cover world, Tensura and SLR hostility.
     */
    public static final ResourceLocation WORLD_HOSTILE =
            key("recognition/world_hostile");
    public static final ResourceLocation TENSURA_HOSTILE =
            key("recognition/tensura_hostile");
    public static final ResourceLocation SLR_WORLD_ENEMY =
            key("recognition/slr_world_enemy");

    /**
     * Context keys name the shared world, each side's native domain and specific SLR and Tensura
     * areas.
     */
    public static final ResourceLocation SHARED_WORLD =
            key("context/shared_world");
    public static final ResourceLocation SOURCE_NATIVE_DOMAIN =
            key("context/source_native_domain");
    public static final ResourceLocation SLR_NATIVE_DOMAIN =
            key("context/slr_native_domain");
    public static final ResourceLocation SLR_DUNGEON =
            key("context/slr_dungeon");
    public static final ResourceLocation SLR_RIFT =
            key("context/slr_rift");
    public static final ResourceLocation SLR_CARTENON =
            key("context/slr_cartenon");
    public static final ResourceLocation TENSURA_NATIVE_DOMAIN =
            key("context/tensura_native_domain");
    public static final ResourceLocation TENSURA_LABYRINTH =
            key("context/tensura_labyrinth");
    public static final ResourceLocation TENSURA_HELL =
            key("context/tensura_hell");
    public static final ResourceLocation TENSURA_BOSS_AREA =
            key("context/tensura_boss_area");
    public static final ResourceLocation SLR_PLAYER_FACET =
            key("player_facet/slr");
    public static final ResourceLocation TENSURA_PLAYER_FACET =
            key("player_facet/tensura");

    /**
     * Builds namespace:path, so key("combat/fire") gives tensuraleveling:combat/fire;
     * fromNamespaceAndPath rejects an invalid path with an exception, which would fail class
     * initialization.
     */
    private static ResourceLocation key(String path) {
        return ResourceLocation.fromNamespaceAndPath(NAMESPACE, path);
    }

    /**
     * The private constructor keeps this a constants holder with no instances.
     */
    private TrueIsekaiKeys() {
    }
}
