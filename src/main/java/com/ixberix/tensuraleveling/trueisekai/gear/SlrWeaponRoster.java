/*
 * Builds a fixed table of weapon items in the sololeveling namespace: three families, each with
 * one item for every rank from E to S. It answers lookups by item id, by family and rank, and for
 * a member's neighbouring ranks. The static block fills a map keyed by id and a family-by-rank
 * array. A row of the wrong length or a repeated id throws, which fails class initialization.
 */
package com.ixberix.tensuraleveling.trueisekai.gear;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

/** The 18-entry SLR weapon roster: three families of six ranks each. */
public final class SlrWeaponRoster {
    public enum Family { SWORD, KATANA, DAGGER }
    public enum Rank { E, D, C, B, A, S }
    public record Member(Family family, Rank rank, ResourceLocation id) {}
    /**
     * Maps an item id to its member; unknown ids give null.
     */
    private static final Map<ResourceLocation, Member> MEMBERS = new HashMap<>();
    /**
     * Rows are indexed by family ordinal and columns by rank ordinal.
     */
    private static final Member[][] TABLE = new Member[Family.values().length][Rank.values().length];
    static {
        // Paths are listed in Rank order, so the i-th path of a row gets Rank.values()[i].
        register(Family.SWORD, "e_tier_sword", "d_tier_sword", "c_tier_sword",
                "b_tier_sword", "a_tier_sword", "s_tier_sword");
        register(Family.KATANA, "sword_curved_d", "sword_warrior_d", "sword_twinwing_c",
                "sword_nature_b", "sword_enriched_b", "katana_s");
        register(Family.DAGGER, "dagger_karambit_e", "dagger_knight_d", "dagger_chain_c",
                "dagger_golden_b", "dagger_duolity_a", "dagger_heat_a");
    }
    private static void register(Family family, String... paths) {
        if (paths.length != Rank.values().length) {
            throw new IllegalArgumentException("rank row length");
        }
        for (int i = 0; i < paths.length; i++) {
            ResourceLocation id = ResourceLocation.fromNamespaceAndPath("sololeveling", paths[i]);
            Member member = new Member(family, Rank.values()[i], id);
            // putIfAbsent returns the earlier member on a repeated id, which triggers the
            // exception.
            if (MEMBERS.putIfAbsent(id, member) != null) {
                throw new IllegalArgumentException("duplicate " + id);
            }
            TABLE[family.ordinal()][i] = member;
        }
    }
    public static Member member(ResourceLocation id) { return MEMBERS.get(id); }
    public static Member at(Family family, Rank rank) { return TABLE[family.ordinal()][rank.ordinal()]; }
    public static Member next(Member member) {
        int next = member.rank().ordinal() + 1;
        // S has no next and gives null; C at ordinal 2 gives B at ordinal 3.
        return next < Rank.values().length ? TABLE[member.family().ordinal()][next] : null;
    }
    public static Member previous(Member member) {
        int previous = member.rank().ordinal() - 1;
        // E gives null.
        return previous < 0 ? null : TABLE[member.family().ordinal()][previous];
    }
    /** An immutable copy of all registered members by item id. */
    public static Map<ResourceLocation, Member> members() { return Map.copyOf(MEMBERS); }
    private SlrWeaponRoster() {}
}
