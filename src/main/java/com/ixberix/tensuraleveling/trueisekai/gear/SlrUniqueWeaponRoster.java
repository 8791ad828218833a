/*
 * Builds, at class load, a fixed table of the named SLR unique weapons, each with an economy rank
 * and a national flag and keyed by its sololeveling id. Class initialization fails if the count is
 * off, if an id repeats, or if an id is also in the generic roster. Lookups then go through member
 * and members.
 */
package com.ixberix.tensuraleveling.trueisekai.gear;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

/** Fixed roster of the named SLR unique weapons, kept apart from the generic weapon roster. */
public final class SlrUniqueWeaponRoster {
    public record Member(ResourceLocation id, SlrWeaponRoster.Rank economyRank, boolean national) {
    }

    private static final Map<ResourceLocation, Member> MEMBERS;

    static {
        // Entries are gathered in an ordered map only while the table is being built.
        Map<ResourceLocation, Member> entries = new LinkedHashMap<>();
        register(entries, SlrWeaponRoster.Rank.C, "kasakas_venom_fangs");
        register(entries, SlrWeaponRoster.Rank.B, "knight_killer", "kangs_dagger");
        register(entries, SlrWeaponRoster.Rank.A,
                "barukas_dagger", "gravity_dagger", "emerald_dagger", "mana_gun",
                "spirit_bow", "orb_of_avarice", "igrislongsword", "teleport_sai");
        register(entries, SlrWeaponRoster.Rank.S,
                "katana_stier", "hammer", "war_axe", "frost_blade", "demon_kings_long_sword",
                "demon_kings_dagger", "kasakas_awakened_venom_fang", "mythic_dagger",
                "storm_griamore", "griamore");
        registerNational(entries, "dragon_shortsword");

        // Expected count: 1 C, 2 B, 8 A, 10 S and 1 national weapon make 22. Adding or removing a
        // name without changing this number stops class loading.
        if (entries.size() != 22) {
            throw new IllegalStateException("SLR unique roster census drift");
        }

        // A unique weapon must never also appear in the generic roster.
        for (ResourceLocation id : entries.keySet()) {
            // Reads the generic roster during this class's initialization.
            if (SlrWeaponRoster.member(id) != null) {
                throw new IllegalStateException("Generic and unique gear registries overlap: " + id);
            }
        }
        // The published map is unmodifiable, and a Map.copyOf copy gives no guaranteed iteration
        // order.
        MEMBERS = Map.copyOf(entries);
    }

    private static void register(
            Map<ResourceLocation, Member> entries, SlrWeaponRoster.Rank rank, String... paths) {
        for (String path : paths) {
            add(entries, rank, false, path);
        }
    }

    /**
     * National weapons are always registered at rank S with the national flag set.
     */
    private static void registerNational(Map<ResourceLocation, Member> entries, String... paths) {
        for (String path : paths) {
            add(entries, SlrWeaponRoster.Rank.S, true, path);
        }
    }

    private static void add(
            Map<ResourceLocation, Member> entries,
            SlrWeaponRoster.Rank rank,
            boolean national,
            String path) {
        ResourceLocation id = ResourceLocation.fromNamespaceAndPath("sololeveling", path);
        // putIfAbsent keeps the first entry and reports a repeat, which is turned into an error.
        if (entries.putIfAbsent(id, new Member(id, rank, national)) != null) {
            throw new IllegalStateException("Duplicate unique weapon " + id);
        }
    }

    private SlrUniqueWeaponRoster() {
    }

    public static Member member(ResourceLocation id) {
        // Guards against null because maps made by Map.copyOf throw on a null key lookup.
        return id == null ? null : MEMBERS.get(id);
    }

    public static Map<ResourceLocation, Member> members() {
        return MEMBERS;
    }
}
