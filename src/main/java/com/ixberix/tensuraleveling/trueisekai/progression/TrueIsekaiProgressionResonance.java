/*
 * Works out how strongly an entity can make spiritual contact. Players are passed through every
 * registered rule. Non-players get NATIVE. Each rule sees the player, the player's progression
 * state and the player's context, and the answers are folded into one capability with
 * SpiritualContactCapability.stronger. One built-in rule is registered: FULL when the SLR
 * spiritualized fact is present, NATIVE otherwise.
 */
package com.ixberix.tensuraleveling.trueisekai.progression;

import com.ixberix.tensuraleveling.trueisekai.TrueIsekaiKeys;
import com.ixberix.tensuraleveling.trueisekai.context.TrueIsekaiContext;
import com.ixberix.tensuraleveling.trueisekai.context.TrueIsekaiContextResolver;
import com.ixberix.tensuraleveling.trueisekai.ontology.SpiritualContactCapability;
import com.ixberix.tensuraleveling.trueisekai.player.TrueIsekaiPlayerFacetResolver;
import com.ixberix.tensuraleveling.trueisekai.player.TrueIsekaiPlayerFacets;
import com.ixberix.tensuraleveling.trueisekai.spi.TrueIsekaiContributorRegistry;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

public final class TrueIsekaiProgressionResonance {
    private static final ResourceLocation SLR_SPIRITUALIZATION_RULE = ResourceLocation.fromNamespaceAndPath(
            "tensuraleveling",
            "resonance/spiritual_contact/slr_spiritualized"
    );
    /**
     * Shared, class-wide registry of contact rules; rules added later sit alongside the built-in
     * one.
     */
    private static final TrueIsekaiContributorRegistry<TrueIsekaiSpiritualContactRule> SPIRITUAL_CONTACT_RULES =
            new TrueIsekaiContributorRegistry<>("spiritual-contact resonance");

    static {
        // Built-in rule: only the SLR spiritualized-active fact lifts a player from NATIVE to
        // FULL.
        SPIRITUAL_CONTACT_RULES.register(
                SLR_SPIRITUALIZATION_RULE,
                (player, progression, context) -> progression.has(TrueIsekaiKeys.SLR_SPIRITUALIZED_ACTIVE)
                        ? SpiritualContactCapability.FULL
                        : SpiritualContactCapability.NATIVE
        );
    }

    private TrueIsekaiProgressionResonance() {
    }

    public static void registerSpiritualContactRule(ResourceLocation id, TrueIsekaiSpiritualContactRule rule) {
        SPIRITUAL_CONTACT_RULES.register(id, rule);
    }

    /**
     * For a player, facets are resolved once and passed to the progression resolver, so they are
     * not looked up a second time. Context is resolved separately.
     */
    public static SpiritualContactCapability spiritualContact(Entity entity) {
        if (entity instanceof Player player) {
            TrueIsekaiPlayerFacets facets = TrueIsekaiPlayerFacetResolver.resolveAll(player);
            TrueIsekaiProgressionState progression = TrueIsekaiProgressionResolver.resolve(player, facets);
            TrueIsekaiContext context = TrueIsekaiContextResolver.resolve(player);
            return spiritualContact(player, progression, context);
        }
        return SpiritualContactCapability.NATIVE;
    }

    /**
     * Starts at NATIVE and folds each rule's answer in with stronger; a null answer is skipped.
     * With answers a then b, the result is stronger(stronger(NATIVE, a), b). With no rules, the
     * result is NATIVE.
     */
    public static SpiritualContactCapability spiritualContact(Player player,
                                                              TrueIsekaiProgressionState progression,
                                                              TrueIsekaiContext context) {
        SpiritualContactCapability resolved = SpiritualContactCapability.NATIVE;
        for (var entry : SPIRITUAL_CONTACT_RULES.runtimeContributors()) {
            SpiritualContactCapability contribution = entry.contributor().resolve(player, progression, context);
            if (contribution != null) {
                resolved = SpiritualContactCapability.stronger(resolved, contribution);
            }
        }
        return resolved;
    }
}
